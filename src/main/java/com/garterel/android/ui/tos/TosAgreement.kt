package com.garterel.android.ui.tos

import app.binding.TwoTextBinding
import com.garterel.android.R
import com.garterel.android.network.NetClient
import com.garterel.android.network.NetworkErrorMessages
import com.garterel.android.recaptcha.ReCaptchaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import toast.ToastMessage
import toast.Toaster

/**
 * Agree of [TosDialog]: asks reCAPTCHA for a token (action "tos"), records the acceptance of the dialog's source on
 * the server, then tells the dialog's callback and closes it. On failure the Agree button is enabled again and the
 * reason shown.
 */
suspend fun launchTosAgreement(tosDialog: TosDialog, binding: TwoTextBinding) {
    val token = ReCaptchaManager.generateToken(tosDialog.context).getOrNull()
    if (token == null) {
        binding.firstText.isEnabled = true
        Toaster.show(ToastMessage().apply { text = tosDialog.context.getString(R.string.recaptcha_retry) })
        return
    }
    try {
        val response = withContext(Dispatchers.IO) { NetClient.apiService.submitTos(tosDialog.source, token) }
        if (response.status) {
            tosDialog.callback.onSuccess()
            tosDialog.dismiss()
        } else {
            binding.firstText.isEnabled = true
            Toaster.show(ToastMessage().apply { text = response.error.message })
        }
    } catch (e: Exception) {
        binding.firstText.isEnabled = true
        NetworkErrorMessages.showNetworkError(e)
    }
}
