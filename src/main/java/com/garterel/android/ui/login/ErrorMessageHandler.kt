/*
 * Shows the message of a MsgRes as a toast; being an object, it keeps no fragment and one instance
 * can be reused.
 */
package com.garterel.android.ui.login

import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster

object ErrorMessageHandler : (MsgRes) -> Unit {
    override fun invoke(res: MsgRes) {
        val message = res.message
        // A null or empty message shows nothing.
        if (!message.isNullOrEmpty()) {
            val toastMessage = ToastMessage()
            toastMessage.text = message
            Toaster.show(toastMessage)
        }
    }
}
