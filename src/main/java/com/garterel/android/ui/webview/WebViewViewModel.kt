/*
 * Holds LiveData for review checks and secret-key refreshes; each value is posted from a callback
 * given to launchRequest alongside the suspend request whose result it receives.
 */
package com.garterel.android.ui.webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garterel.android.HSApp
import com.garterel.android.model.RefreshSecretKey
import com.garterel.android.model.ReviewCheck
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest

class WebViewViewModel : ViewModel() {
    val reviewCheckLiveData = MutableLiveData<ReviewCheck>()

    val refreshSecretKeyLiveData = MutableLiveData<RefreshSecretKey>()

    fun refreshSecretKey() {
        launchRequest({
            NetClient.getApiService().refreshAccessToken()
        }, {
            // The secret is handed to HSApp.persistSecret before the refresh result is posted to
            // observers.
            val secret = it.secret
            HSApp.persistSecret(secret)
            refreshSecretKeyLiveData.postValue(it)
        })
    }

    fun stopReview(reviewRating: String) {
        // The result callback is empty, so the reply is ignored and no LiveData is updated.
        launchRequest({
            NetClient.getApiService().stopReview(reviewRating)
        }, {
        })
    }

    /** Asks the server whether to prompt for a review; the answer is posted to reviewCheckLiveData. */
    fun reviewCheck() {
        launchRequest(ReviewCheckRequest(), ReviewCheckCallback(this))
    }
}
