/*
 * Opens a sort popup on click, preselected with the activity's sortOption or DATE_ADDED_NEWEST
 * when that is null. Selections go to WatchedListingSortOptionHandler, the sort button is marked
 * active, and showing is posted to the sort button.
 */
package com.garterel.android.ui.watched

import android.view.View
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.views.WatchlistSortPopupView

class SortPopupClickListener(
    private val activity: WatchedListingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val sortPopup = WatchlistSortPopupView(activity)
        sortPopup.currentOption = (activity.sortOption ?: WatchlistSortOption.DATE_ADDED_NEWEST)
        sortPopup.onOptionSelected = (
            WatchedListingSortOptionHandler(activity)
        )
        activity.setSortButtonState(true)
        activity.binding.tvSortButton.post(
            SortPopupRunnable(activity, sortPopup)
        )
    }
}
