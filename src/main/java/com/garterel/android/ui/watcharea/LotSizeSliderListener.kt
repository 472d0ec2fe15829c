/*
 * Handles the lot-size range slider in WatchedAreaFilterDialog. A touch start logs an analytics
 * event. Each range change keeps whole-number thumb values on the dialog and rebuilds the lot-size
 * title from FilterUtils labels.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

class LotSizeSliderListener(@JvmField val fragment: WatchedAreaFilterDialog) : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        AnalyticsTracker.logEvent("map_filters_click", "lot_size")
    }

    override fun onRangeChanged(view: RangeSeekBar, min: Float, max: Float, isFromUser: Boolean) {
        fragment.buildingAgeMin = Math.round(min.toDouble()).toInt()
        fragment.buildingAgeMax = Math.round(max.toDouble()).toInt()

        // The lookups use the stored ints rather than the raw floats, so the title always matches
        // what the dialog keeps.
        val min = FilterUtils.getLotSizeFilter(fragment.buildingAgeMin)
        val max = FilterUtils.getLotSizeFilter(fragment.buildingAgeMax)

        fragment.binding.lotSizeTitle.text = "Lot Size: ${min?.text} - ${max?.text}"
    }
}
