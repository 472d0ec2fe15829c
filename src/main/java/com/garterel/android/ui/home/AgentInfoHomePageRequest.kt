/*
 * Calls the API service's agent-list endpoint with an empty request body and suspends until the
 * wrapped AgentInfoHomePage response arrives.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.AgentInfoHomePage
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.NetResponse
import com.garterel.android.network.NetClient

internal suspend fun getAgentInfoHomePageRequest(): NetResponse<AgentInfoHomePage> {
    return NetClient.getApiService().getAgentList(EmptyRequestBody())
}
