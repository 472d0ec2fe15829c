/*
 * Handles a MsgRes result: it logs a save_watchlist analytics event, posts
 * WATCHED_MULTIPLE_WATCHLIST_NEWED on the default EventBus to notify its subscribers, toasts the
 * result's message and dismisses the dialog.
 */
package com.garterel.android.views

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import com.garterel.android.utils.AnalyticsTracker
import toast.ToastMessage
import toast.Toaster
import org.greenrobot.eventbus.EventBus

internal class NewWatchListDialogInitData1(private val dialog: NewWatchListDialog) : (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) {
        AnalyticsTracker.logEvent(
            eventName = "watchlists_actions",
            label = "save_watchlist")

        EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_NEWED))
        val message = it.message

        // Null or empty messages skip the toast; the dialog is dismissed either way.
        if (message != null && message != "") {
            val toastParams = ToastMessage()
            toastParams.text = message
            Toaster.show(toastParams)
        }
        dialog.dismissSafely()
    }

}
