/*
 * Turns square-footage slider changes into filter-view values and a readable label, and persists
 * both ends. On filter click it notifies the view's change callback and logs the event.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.ui.home.storeValue
import com.garterel.android.utils.AnalyticsTracker
import slider.RangeSliderListener

class SquareFootageSeekBarListener(
    private val filtersView: PreconMapMoreFiltersView
) : RangeSliderListener {
    override fun onRangeChanged(minValue: Float, maxValue: Float) {
        // Fractions are truncated toward zero, so 1250.9 becomes 1250.
        filtersView.squareFootageMin = minValue.toInt()
        filtersView.squareFootageMax = maxValue.toInt()
        // 0 and 4000 are the open ends: 0 shows as "Unspecified" and 4000 as "Max", so 500 and
        // 4000 give "Square Footage: 500 - Max".
        if (filtersView.squareFootageMin == 0 && filtersView.squareFootageMax == 4000) {
            filtersView.binding.tvSquareFootage.text = "Square Footage: Unspecified - Max"
        } else if (filtersView.squareFootageMax == 4000) {
            filtersView.binding.tvSquareFootage.text =
                "Square Footage: ${filtersView.squareFootageMin} - Max"
        } else if (filtersView.squareFootageMin == 0) {
            filtersView.binding.tvSquareFootage.text =
                "Square Footage: Unspecified - ${filtersView.squareFootageMax}"
        } else {
            filtersView.binding.tvSquareFootage.text =
                "Square Footage: ${filtersView.squareFootageMin} - ${filtersView.squareFootageMax}"
        }
        // The truncated integer values are stored, not the raw floats.
        storeValue(
            "PreconMapFilterLayout_V2rsb_square_left",
            filtersView.squareFootageMin,
            "key",
            "PreconMapFilterLayout_V2rsb_square_left"
        )
        storeValue(
            "PreconMapFilterLayout_V2rsb_square_right",
            filtersView.squareFootageMax,
            "key",
            "PreconMapFilterLayout_V2rsb_square_right"
        )
    }

    /**
     * The change callback runs before the analytics event and is skipped when null.
     */
    override fun onFilterClick() {
        filtersView.filterChangeCallback?.perform()
        AnalyticsTracker.logEvent2("map_filters_click", "square_footage")
    }
}
