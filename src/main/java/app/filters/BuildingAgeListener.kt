/*
 * Handles the building-age range slider. Each range change rounds the slider floats to whole steps
 * and writes them into the shared FilterState. It then shows labels that FilterUtils looks up for
 * both steps and saves each step under a key prefixed with isSale, which FilterState.restoreState
 * reads back. A filter click forwards to the panel callback and logs an analytics event.
 */
package app.filters

import app.binding.MapFiltersBinding
import com.garterel.android.ui.home.storeValue
import com.garterel.android.ui.map.MapFiltersCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Callback0
import com.garterel.android.utils.FilterUtils
import com.tencent.mmkv.MMKV
import slider.RangeSliderListener

class BuildingAgeListener(callback: MapFiltersCallback?, val binding: MapFiltersBinding, val state: FilterState, val isSale: Boolean) : RangeSliderListener {
    private val callback: Callback0? = callback

    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent("map_filters_click", "building_age")
    }

    override fun onRangeChanged(start: Float, end: Float) {
        // Math.round is used rather than truncation, so a slider float of 3.6 becomes step 4, not
        // 3.
        val left = Math.round(start.toDouble()).toInt()
        state.buildingAgeLeft = left
        val right = Math.round(end.toDouble()).toInt()
        state.buildingAgeRight = right
        val leftValue = FilterUtils.getBuildingAgeFilter(state.buildingAgeLeft)
        val rightValue = FilterUtils.getBuildingAgeFilter(state.buildingAgeRight)
        val text = "${leftValue?.text} - ${rightValue?.text}"
        binding.buildingAgeText.text = "Building Age (years): $text"
        MMKV.defaultMMKV().encode("${isSale}rsb_building_age_left", state.buildingAgeLeft)
        val rightKey = "${isSale}rsb_building_age_right"
        storeValue(rightKey, state.buildingAgeRight, "key", rightKey)
    }
}
