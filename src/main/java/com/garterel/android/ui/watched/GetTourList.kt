package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.TourWatchList
import com.garterel.android.network.NetClient

/**
 * 获取看房清单
 */
internal suspend inline fun getTourList(page: Int, listType: List<String>): NetResponse<TourWatchList> =
    NetClient.apiService.getTourList(page, listType)
