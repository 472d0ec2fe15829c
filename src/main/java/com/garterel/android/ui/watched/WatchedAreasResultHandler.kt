/*
 * Shows the result's message as a toast when it is present and non-empty, then always asks the
 * view model to reload the watched polygon list.
 */
package com.garterel.android.ui.watched

import toast.ToastMessage
import toast.Toaster
import com.garterel.android.model.MsgRes

class WatchedAreasResultHandler(
    private val fragment: WatchedAreasFragment
) : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        msgRes.message?.let {
            if (it.isNotEmpty()) {
                val toast = ToastMessage()
                toast.text = it
                Toaster.show(toast)
            }
        }
        fragment.watchedViewModel.getWatchPolygonList()
    }
}
