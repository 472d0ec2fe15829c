package com.garterel.android.ui.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.AgentChangeConfig
import com.garterel.android.model.AgentChangeLatestResp
import com.garterel.android.model.AgentChangeSubmitResp

/**
 * Each field starts with no value until a response or flag is posted to it.
 */
class AgentChangeViewModel : ViewModel() {

    val latestResult = MutableLiveData<AgentChangeLatestResp>()
    val configResult = MutableLiveData<AgentChangeConfig>()
    val submitResult = MutableLiveData<AgentChangeSubmitResp>()

    val submitted = MutableLiveData<Boolean>()
}
