/*
 * When run, builds the filter dropdown from the filters view and shows it under the filter bar.
 * The popup is stored on the activity so that the other callbacks can dismiss it later.
 */
package com.garterel.android.ui.map

import androidx.constraintlayout.widget.ConstraintLayout
import com.garterel.android.views.DropdownPopup

class CacheControlInterceptor(
    private val activity: MapActivity,
    private val bottomLimit: Int
) : Runnable {
    override fun run() {
        val binding = activity.binding
        // Fills the space from the filter bar's bottom edge down to bottomLimit. For example, a
        // limit of 1800 and a bar bottom of 300 give a height of 1500.
        val popupHeight = bottomLimit - binding.filterBar.bottom
        activity.popWindowFilter =
            DropdownPopup.DropdownPopupBuilder(activity).apply {
                popup.inputMethodMode = 16
                popup.softInputMode = 32
                popup.contentView = activity.filtersView!!.binding.root
                setSize(ConstraintLayout.LayoutParams.MATCH_PARENT, popupHeight)
                popup.dimBackground = false
                popup.dimAmount = 0.5f
            }.build().apply {
                showAsDropDown(binding.filterBar)
            }
    }
}
