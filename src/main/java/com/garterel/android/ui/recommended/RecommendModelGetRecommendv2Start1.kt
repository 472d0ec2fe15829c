/*
 * Forwards the start query unchanged to apiService.startRecommendation; getRecommendv2Start runs
 * it through launchRequest, which passes the payload to onRecommendv2Start.
 */
package com.garterel.android.ui.recommended

import com.garterel.android.model.NetResponse
import com.garterel.android.model.RecommendStart
import com.garterel.android.network.NetClient

internal suspend fun RecommendModel.recommendv2StartRequest(page: Int, price_max: String?, price_min: String?, municipality_id: List<String>?, investment: List<String>?, house_type: List<String>?): NetResponse<RecommendStart> = NetClient.apiService.startRecommendation(page, price_max, price_min, municipality_id, investment, house_type)
