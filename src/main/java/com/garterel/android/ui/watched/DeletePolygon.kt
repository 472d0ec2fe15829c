package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 删除自选区域
 */
internal suspend inline fun deletePolygon(id: Int): NetResponse<MsgRes> =
    NetClient.apiService.deletePolygon(id)
