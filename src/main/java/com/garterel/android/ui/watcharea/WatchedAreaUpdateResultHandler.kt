/*
 * Reacts to an update result by notifying the callback, hiding the keyboard and dismissing the
 * input dialog.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.model.MsgRes

internal class WatchedAreaUpdateResultHandler(
    private val dialog: WatchedAreaInputDialog,
) : (MsgRes) -> Unit {
    override fun invoke(res: MsgRes) {
        // The MsgRes is unused; savedWatchPolygon must already be set, as it is read with !!.
        dialog.callback.onPolygonSaved(dialog.savedWatchPolygon!!, 0)
        dialog.hideKeyboard()
        dialog.dismissSafely()
    }
}
