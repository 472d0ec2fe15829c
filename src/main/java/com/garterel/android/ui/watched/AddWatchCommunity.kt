package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 新增小区
 * param houseType 房屋类型
 */
internal suspend inline fun addWatchCommunity(houseType: String, id: Int): NetResponse<MsgRes> =
    NetClient.apiService.addWatchCommunity(houseType, id)
