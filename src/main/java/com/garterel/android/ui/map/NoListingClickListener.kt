package com.garterel.android.ui.map

import android.view.View

/**
 * "Adjust filters" under the no-listings notice: opens the filter panel, as the filter button does.
 */
class NoListingClickListener(private val activity: MapActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.llFiltersMore.performClick()
    }
}
