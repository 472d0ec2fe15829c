/*
 * Forwards the community query unchanged to apiService.getRecommendedCommunities and returns the
 * wrapped NetResponse; launchRequest then hands its payload to onRecommendv2Community.
 */
package com.garterel.android.ui.recommended

import com.garterel.android.model.NetResponse
import com.garterel.android.model.Recommendv2Community
import com.garterel.android.network.NetClient

/**
 * Argument order differs from the start query: house_type comes before municipality_id and
 * investment.
 */
internal suspend fun RecommendModel.recommendv2CommunityRequest(page: Int, price_max: String?, price_min: String?, id_community: String?, community_house_type: String?, house_type: List<String>?, municipality_id: List<String>?, investment: List<String>?): NetResponse<Recommendv2Community> = NetClient.apiService.getRecommendedCommunities(page, price_max, price_min, id_community, community_house_type, house_type, municipality_id, investment)
