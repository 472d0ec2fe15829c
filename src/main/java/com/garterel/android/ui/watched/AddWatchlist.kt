package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 新增自选清单
 */
internal suspend inline fun addWatchlist(name: String, privacy: Int): NetResponse<MsgRes> =
    NetClient.apiService.addWatchlist(name, privacy)
