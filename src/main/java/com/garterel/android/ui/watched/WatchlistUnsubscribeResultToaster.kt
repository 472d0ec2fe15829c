/*
 * Toasts the message from a watchlist unsubscribe result, using the deletion toast layout and a 20
 * dp margin in pixels. A null or empty message shows nothing.
 */
package com.garterel.android.ui.watched

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

object WatchlistUnsubscribeResultToaster : Function1<MsgRes, Unit> {
    override fun invoke(res: MsgRes) {
        val message = res.message
        if (message != null && message != "") {
            val toastMessage = ToastMessage()
            toastMessage.text = message
            // At density 1.0 the margin is 20 pixels; the added 0.5 rounds fractional results to
            // the nearest pixel.
            val marginTop = (Resources.getSystem().displayMetrics.density * 20f + 0.5f).toInt()
            toastMessage.style = ToastStyle(R.layout.toast_del_view, marginTop)
            Toaster.show(toastMessage)
        }
    }
}
