package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 删除自选清单
 */
internal suspend inline fun delWatchlist(idUserWatchlist: String): NetResponse<MsgRes> =
    NetClient.apiService.deleteWatchlist(idUserWatchlist)
