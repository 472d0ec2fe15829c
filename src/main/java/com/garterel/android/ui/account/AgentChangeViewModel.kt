package com.garterel.android.ui.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.AgentChangeConfig
import com.garterel.android.model.AgentChangeLatestResp
import com.garterel.android.model.AgentChangeSubmitReq
import com.garterel.android.model.AgentChangeSubmitResp
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

/**
 * Each field starts with no value until a response or flag is posted to it.
 * Each request passes a third block to launch that sets submitted to false, so all three calls
 * write to this one flag, not only submitRequest. The request results go to three separate
 * LiveData fields, so observers can tell which request a value came from.
 */
class AgentChangeViewModel: ViewModel() {

    val latestResult = MutableLiveData<AgentChangeLatestResp>()
    val configResult = MutableLiveData<AgentChangeConfig>()
    val submitResult = MutableLiveData<AgentChangeSubmitResp>()
    val submitted = MutableLiveData<Boolean>()

    fun getConfig() {
        launchRequest({
            NetClient.apiService.getMyAgentConfig(EmptyRequestBody())
        }, {
            configResult.postValue(it)
        }, {
            submitted.postValue(false)
        })
    }

    fun getLatestRequest() {
        launchRequest({
            NetClient.apiService.getLatestAgentChange(EmptyRequestBody())
        }, {
            latestResult.postValue(it)
        }, {
            submitted.postValue(false)
        })
    }

    fun submitRequest(reason: String) {
        submitted.value = true
        launchRequest({
            NetClient.apiService.submitAgentChange(
                AgentChangeSubmitReq(reason)
            )
        }, {
            submitResult.postValue(it)
        }, {
            submitted.postValue(false)
        })
    }
}
