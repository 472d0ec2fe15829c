package com.garterel.android.ui.watched

import com.garterel.android.model.NetResponse
import com.garterel.android.model.TrendHouseList
import com.garterel.android.network.NetClient

/**
 * 获取趋势房源列表
 * param community 小区
 * param houseType 房屋类型
 */
internal suspend inline fun getTrendHouseList(
    community: String,
    houseType: String,
    municipality: String,
    page: Int,
    type: String,
): NetResponse<TrendHouseList> =
    NetClient.apiService.getTrendHouseList(community, houseType, municipality, page, type)
