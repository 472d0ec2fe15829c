/*
 * On dialog confirmation, asks the fragment's view model to delete the polygon whose id matches
 * the captured area.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.WatchedArea
import com.garterel.android.views.HsAlertDialog

class DeletePolygonCallback(
    private val fragment: WatchedAreasFragment,
    private val area: WatchedArea
) : HsAlertDialog.ConfirmCallback {

    override fun onSuccess() {
        fragment.watchedViewModel.deletePolygon(area.id)
    }
}
