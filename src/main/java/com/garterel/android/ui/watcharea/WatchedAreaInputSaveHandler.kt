/*
 * After a save, reports the polygon data and the email flag, treating a missing flag as 0, then
 * hides the keyboard and dismisses the dialog.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.model.SaveWatchPolygon

class WatchedAreaInputSaveHandler(private val dialog: WatchedAreaInputDialog) : (SaveWatchPolygon) -> Unit {

    override fun invoke(result: SaveWatchPolygon) {
        dialog.callback.onPolygonSaved(result.data, result.show_add_email ?: 0)
        dialog.hideKeyboard()
        dialog.dismissSafely()
    }

}
