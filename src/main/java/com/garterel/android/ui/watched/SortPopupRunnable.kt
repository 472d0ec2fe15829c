/*
 * Runnable that configures and shows the watchlist sort popup under the listing activity's sort
 * anchor, with no shadow background and with dismissal on back press and on outside touch.
 */
package com.garterel.android.ui.watched

import com.garterel.android.views.WatchlistSortPopupView
import com.lxj.xpopup.core.PopupInfo

class SortPopupRunnable(
    private val listingActivity: WatchedListingActivity,
    private val sortPopupView: WatchlistSortPopupView
) : Runnable {
    override fun run() {
        sortPopupView.popupInfo = PopupInfo().apply {
            isDismissOnBackPressed = true
            atView = null
            touchPoint = null
            popupPosition = null
            offsetX = 0
            autoDismiss = true
            hasShadowBg = false
            offsetY = -1
            // The popup is placed relative to this anchor view, so the activity binding must
            // already be inflated when run executes.
            atView = listingActivity.binding.sortAnchor
            offsetY = 0
        }
        sortPopupView.show()
    }
}
