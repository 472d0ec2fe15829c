/*
 * On a saved watch polygon, calls a() on the dialog's helper when one exists, then dismisses the
 * dialog.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.model.SaveWatchPolygon

internal class WatchedAreaSavedHandler(
    private val dialog: WatchedAreaSuccessDialog,
) : (SaveWatchPolygon) -> Unit {
    override fun invoke(it: SaveWatchPolygon) {
        dialog.helper?.a()
        dialog.dismissSafely()
    }
}
