/*
 * Forwards each reset-password response unchanged to messageResultLiveData through postValue, so
 * it may be called off the main thread.
 */
package com.garterel.android.ui.forgot

import com.garterel.android.model.MsgRes

/**
 * Posts the reset-password response to [ForgotPasswordModel.messageResultLiveData].
 */
internal class ResetPasswordCallback(private val model: ForgotPasswordModel) :
    (MsgRes) -> Unit {
    override fun invoke(response: MsgRes) {
        model.messageResultLiveData.postValue(response)
    }
}
