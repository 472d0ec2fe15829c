/*
 * Returns a callback that posts each received AgentInfoHomePage to the model's agentInfoLiveData.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.AgentInfoHomePage

internal fun getAgentInfoHomePageSuccess(model: HomeViewModel): (AgentInfoHomePage) -> Unit {
    return {
        model.agentInfoLiveData.postValue(it)
    }
}
