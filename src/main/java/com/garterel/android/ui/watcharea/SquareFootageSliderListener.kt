/*
 * Handles the square-footage range slider in WatchedAreaFilterDialog. A touch start logs an
 * analytics event. Each change stores the thumb values on the dialog unrounded. The title then
 * shows a lower end of 0 as Unspecified and an upper end of 4000 as Max.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class SquareFootageSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "square_footage")
    }

    override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
        // toInt truncates instead of rounding, so 3999.7 is stored as 3999 and only a thumb that
        // reaches 4000 counts as Max.
        fragment.squareFeetMin = min.toInt()
        fragment.squareFeetMax = max.toInt()

        // 4000 is the slider's upper end and is shown as "Max"
        if (fragment.squareFeetMin == 0 && fragment.squareFeetMax == 4000) {
            // The test of both ends comes before each single-end test. If it came later, a full
            // range would match the Max-only branch and show 0 - Max.
            fragment.binding.tvSquareFootage.text = "Square Footage: Unspecified - Max"
        } else if (fragment.squareFeetMax == 4000) {
            fragment.binding.tvSquareFootage.text = "Square Footage: ${fragment.squareFeetMin} - Max"
        } else if (fragment.squareFeetMin == 0) {
            fragment.binding.tvSquareFootage.text = "Square Footage: Unspecified - ${fragment.squareFeetMax}"
        } else {
            // Both ends lie strictly inside the range here, so both raw numbers are shown, for
            // example 1200 - 2500.
            fragment.binding.tvSquareFootage.text = "Square Footage: ${fragment.squareFeetMin} - ${fragment.squareFeetMax}"
        }
    }
}
