package com.garterel.android.ui.watched

import com.garterel.android.model.MultipleWatchList
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

/**
 * 查询房源清单
 */
internal suspend inline fun getMultipleWatchList(idListing: String): NetResponse<MultipleWatchList> =
    NetClient.apiService.getWatchlists(idListing)
