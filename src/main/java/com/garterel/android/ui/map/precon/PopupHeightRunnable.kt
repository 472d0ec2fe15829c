/*
 * Builds the more-filters dropdown popup and shows it below the filter bar. Its height fills the
 * space between the bar's bottom and the given height.
 */
package com.garterel.android.ui.map.precon

import android.view.ViewGroup
import com.garterel.android.views.DropdownPopup
import logging.Logger

class PopupHeightRunnable(
    private val popHeight: Int,
    private val activity: PreconMapActivity
) : Runnable {
    override fun run() {
        // For example, a popHeight of 2000 with the bar's bottom at 300 gives a 1700px popup; the
        // bar's bottom is only known after layout.
        val height = popHeight - activity.binding.filterBar.bottom
        Logger.debug("popHeight: $height")
        val builder = DropdownPopup.DropdownPopupBuilder(activity)
        with(builder.popup) {
            inputMethodMode = 16
            softInputMode = 32
            // moreFiltersView must already exist, or the !! throws.
            contentView = activity.moreFiltersView!!.binding.root
            builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, height)
            dimBackground = false
            dimAmount = 0.5f
        }

        val popup = builder.build()

        activity.locationDialogHelper = popup.showAsDropDown(activity.binding.filterBar)
    }
}
