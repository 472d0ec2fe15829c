/*
 * Handles the building-age range slider in WatchedAreaFilterDialog. A touch start logs an
 * analytics event. Each range change stores the rounded thumb values on the dialog and rewrites
 * the section title from FilterUtils labels.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class BuildingAgeSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "building_age")
    }

    override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
        // Math.round rounds half up and returns a Long, so 2.5 becomes 3 and 2.4 becomes 2 before
        // toInt.
        fragment.feeMin = Math.round(min.toDouble()).toInt()
        fragment.feeMax = Math.round(max.toDouble()).toInt()

        val min = FilterUtils.getBuildingAgeFilter(fragment.feeMin)
        val max = FilterUtils.getBuildingAgeFilter(fragment.feeMax)

        fragment.binding.buildingAgeTitle.text = "Building Age (years): ${min?.text} - ${max?.text}"
    }
}
