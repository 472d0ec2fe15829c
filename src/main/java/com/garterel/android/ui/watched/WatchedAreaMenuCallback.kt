/*
 * Carries out the watched-area menu's choices for one area. Edit shows the loading view and
 * requests that area's polygon. Delete asks for confirmation before DeletePolygonCallback removes
 * the area.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.WatchedArea
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.WatchedAreaMenuDialog

class WatchedAreaMenuCallback(
    private val fragment: WatchedAreasFragment,
    private val area: WatchedArea
): WatchedAreaMenuDialog.WatchedAreaMenuListener {

    override fun onEdit() {
        fragment.loadingView.show()

        AnalyticsTracker.logEvent(
            "watched_areas_actions", "edit",
        )
        // Edit polygon
        fragment.savedIndex = area.id
        fragment.watchedViewModel.getWatchPolygon(area.id.toString())
    }

    override fun onDelete() {
        // Returns when the fragment is detached; the dialog also needs a non-null activity.
        if (fragment.context == null)
            return

        AnalyticsTracker.logEvent("watched_areas_actions", "delete")

        fragment.activity?.let {
            HsAlertDialog(
                it,
                "Delete ${area.description}?",
                "", "Cancel", "Delete", DeletePolygonCallback(fragment, area), true
            ).show()
        }
    }

}
