/*
 * Holds the forgot-password network calls and their LiveData results. Each call runs through
 * launchRequest: the second lambda posts the server's message to messageResultLiveData, and the
 * third clears the loading flag.
 */
package com.garterel.android.ui.forgot

import androidx.lifecycle.MutableLiveData
import com.garterel.android.base.BaseViewModel
import com.garterel.android.model.CountryCode
import com.garterel.android.model.MsgRes
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

class ForgotPasswordModel : BaseViewModel() {
    val countryCodeLiveData = MutableLiveData<CountryCode>()
    val messageResultLiveData = MutableLiveData<MsgRes>()
    val successLiveData = MutableLiveData<Boolean>()

    /**
     * Callers pass either an email or a phone number with its country code, and the unused route
     * stays at its empty-string default.
     */
    fun resetCode(email: String = "",
                  phoneNumber: String = "",
                  countryCode: String = ""){
        launchRequest({
            NetClient.apiService.sendResetCode(email, phoneNumber, countryCode)
        }, {
            messageResultLiveData.postValue(it)
        }, {
            loadingLiveData.postValue(false)
        })
    }

    fun resetPassword(email: String = "",
                  phoneNumber: String = "",
                  countryCode: String = "",pass : String,code : String){

        launchRequest({
            // The arguments go to the API in a different order from this method's parameters:
            // phone, country code, email, code, then password.
            NetClient.apiService.resetPassword(phoneNumber, countryCode, email, code, pass)
        }, {
            messageResultLiveData.postValue(it)
        }, {
            loadingLiveData.postValue(false)
        })
    }
}
