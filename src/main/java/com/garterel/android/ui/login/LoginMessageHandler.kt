/*
 * Treats a MsgRes as a completed login: it shows the message as a toast when non-empty, then
 * notifies login success and dismisses the fragment.
 */
package com.garterel.android.ui.login

import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster

class LoginMessageHandler(private val fragment: LoginFragment) : (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) {
        with(fragment) {
            val message = it.message
            if (!message.isNullOrEmpty()) {
                val toastMessage = ToastMessage()
                toastMessage.text = message
                Toaster.show(toastMessage)
            }
            // These two calls run even when there is no message.
            notifyLoginSuccess()
            dismiss()
        }
    }
}
