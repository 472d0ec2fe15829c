package com.garterel.android.ui.watched

import com.garterel.android.ui.map.StringCallback
import com.garterel.android.views.WatchlistSortPopupView
import popup.PopupOptions

class SortPopupRunnable(
    private val listingActivity: WatchedListingActivity,
    private val sortPopupView: WatchlistSortPopupView
) : Runnable {
    override fun run() {
        // The options are rebuilt on every run. The last assignments win, so the popup ends up
        // anchored to sortAnchor with both offsets 0.
        sortPopupView.popupInfo = PopupOptions().apply {
            dismissOnBack = true
            anchorView = null
            anchorPoint = null
            animator = null
            offsetX = 0
            autoDismiss = true
            hasShadow = false
            offsetY = -1
            anchorView = listingActivity.binding.sortAnchor
            offsetY = 0
            popupCallback = StringCallback(listingActivity)
        }
        sortPopupView.show()
    }
}
