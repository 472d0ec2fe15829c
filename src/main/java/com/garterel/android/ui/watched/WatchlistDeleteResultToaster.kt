/*
 * Toasts the message from a watchlist delete result, using the deletion toast layout and a 20 dp
 * margin converted to pixels. A null or empty message shows nothing, and no other action is taken.
 */
package com.garterel.android.ui.watched

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

object WatchlistDeleteResultToaster : Function1<MsgRes, Unit> {
    override fun invoke(res: MsgRes) {
        val message = res.message

        if (message != null) {
            if (message != "") {
                val toastMessage = ToastMessage()
                toastMessage.text = message
                // With density 2.625 this gives (52.5 + 0.5).toInt() = 53.
                val marginTop = (Resources.getSystem().displayMetrics.density * 20f + 0.5f).toInt()
                toastMessage.style = ToastStyle(R.layout.toast_del_view, marginTop)
                Toaster.show(toastMessage)
            }
        }
    }
}
