package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import g7.RangeSliderListener

class SquareFootageSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : RangeSliderListener {
    override fun onStartTrackingTouch() {
        AnalyticsTracker.logEvent("map_filters_click", "square_footage")
    }

    /**
     * toInt truncates toward zero, so a thumb at 3999.7 stores 3999 and gets no Max label; only an
     * exact 4000 does.
     */
    override fun onValuesChange(min: Float, max: Float) {
        fragment.squareFeetMin = min.toInt()
        fragment.squareFeetMax = max.toInt()

        // 4000 is the slider's upper end and is shown as "Max"
        if (fragment.squareFeetMin == 0 && fragment.squareFeetMax == 4000) {
            fragment.binding.tvSquareFootage.text = "Square Footage: Unspecified - Max"
        } else if (fragment.squareFeetMax == 4000) {
            fragment.binding.tvSquareFootage.text = "Square Footage: ${fragment.squareFeetMin} - Max"
        } else if (fragment.squareFeetMin == 0) {
            fragment.binding.tvSquareFootage.text = "Square Footage: Unspecified - ${fragment.squareFeetMax}"
        } else {
            fragment.binding.tvSquareFootage.text = "Square Footage: ${fragment.squareFeetMin} - ${fragment.squareFeetMax}"
        }
    }
}
