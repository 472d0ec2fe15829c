/*
 * Sends a request setting the show-onboard flag to 0 through launchRequest and posts the MsgRes
 * response to profileShowResult; postValue lets the callback run off the main thread.
 */
package com.garterel.android.ui.onboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.MsgRes
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

class OnBoardViewModel : ViewModel() {

    val profileShowResult = MutableLiveData<MsgRes>()

    fun updateProfileShowOnBoard() {
        launchRequest({ NetClient.getApiService().updateShowOnboard(0) }, {
            profileShowResult.postValue(it)
        })
    }

}
