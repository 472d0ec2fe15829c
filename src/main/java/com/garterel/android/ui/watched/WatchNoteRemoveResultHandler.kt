/*
 * After a note deletion result, logs a delete analytics event and toasts any non-empty message
 * with the deletion toast layout. It then reloads the fragment's watched notes whether or not a
 * message was shown.
 */
package com.garterel.android.ui.watched

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes
import com.garterel.android.utils.AnalyticsTracker
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

class WatchNoteRemoveResultHandler(private val fragment: WatchNotesFragment) : Function1<MsgRes, Unit>{

    override fun invoke(res: MsgRes) {
        AnalyticsTracker.EventLogger.logEvent2("watched_notes_actions_click", "delete")
        
        val message = res.message
        if (message != null && message != "") {
            val toastMessage = ToastMessage()
            toastMessage.text = message

            val metrics = Resources.getSystem().displayMetrics
            // Converts 20 dp to pixels using the system display density, rounding to the nearest
            // pixel; at density 2.0 this is (40 + 0.5).toInt() = 40, and at 1.5 it is 30.
            val toastMarginTop = (20f * metrics.density + 0.5f).toInt()
            
            toastMessage.style = ToastStyle(R.layout.toast_del_view, toastMarginTop)
            Toaster.show(toastMessage)
        }

        fragment.loadWatchedNotes()
    }
}
