/*
 * Forwards each reset-code response unchanged to messageResultLiveData through postValue, so it
 * may be called off the main thread.
 */
package com.garterel.android.ui.forgot

import com.garterel.android.model.MsgRes

/**
 * Posts the reset-code response to [ForgotPasswordModel.messageResultLiveData].
 */
internal class ResetCodeCallback(private val model: ForgotPasswordModel) :
    (MsgRes) -> Unit {
    override fun invoke(response: MsgRes) {
        model.messageResultLiveData.postValue(response)
    }
}
