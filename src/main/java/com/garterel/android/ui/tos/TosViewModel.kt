/*
 * Holds terms-of-service state as LiveData for the UI to observe. A listing's terms come back
 * through launchRequest and are set with postValue, which accepts calls from any thread.
 */
package com.garterel.android.ui.tos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.model.MsgRes
import com.garterel.android.model.VowTosTermText
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

class TosViewModel: ViewModel() {

    val msgResult = MutableLiveData<MsgRes>()

    val termText = MutableLiveData<VowTosTermText?>()


    /** Loads the VOW terms of a listing into [termText]. */
    fun getVowTosInfo(idListing: String) {
        launchRequest({ NetClient.apiService.getListingTos(idListing) }, { termText.postValue(it) })
    }
}
