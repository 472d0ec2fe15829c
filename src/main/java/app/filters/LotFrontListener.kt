/*
 * Handles the lot-front slider. On each change it truncates the floats to whole feet, stores them
 * in the shared FilterState and labels the range. It then saves both ends under keys prefixed with
 * isSale, which restoreState reads back. A filter click forwards to the panel callback and logs an
 * analytics event.
 */
package app.filters

import app.binding.MapFiltersBinding
import com.garterel.android.ui.home.storeValue
import com.garterel.android.ui.map.MapFiltersCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Callback0
import com.tencent.mmkv.MMKV
import slider.RangeSliderListener

class LotFrontListener(callback: MapFiltersCallback?, val binding: MapFiltersBinding, val state: FilterState, val isSale: Boolean) : RangeSliderListener {
    private val callback: Callback0? = callback

    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent("map_filters_click", "lot_front")
    }

    override fun onRangeChanged(start: Float, end: Float) {
        // toInt truncates, so 99.9 becomes 99 and only an exact 100 counts as the open upper end.
        val left = start.toInt()
        state.feetLeft = left
        val right = end.toInt()
        state.feetRight = right
        val text = with(binding) {
            // 0 and 100 are treated as the open ends. For example, 0..40 reads "Unspecified - 40"
            // and 20..100 reads "20 - 100+".
            when {
                (left == 0 && right == 100) -> "Unspecified - 100+"
                right == 100 -> "$left - 100+"
                left == 0 -> "Unspecified - $right"
                else -> "$left - $right"
            }
        }
        binding.lotFrontText.text = "Lot Front (feet): $text"

        MMKV.defaultMMKV().encode("${isSale}rsb_feet_left", state.feetLeft)
        val rightKey = "${isSale}rsb_feet_right"
        storeValue(rightKey, state.feetRight, "key", rightKey)
    }
}
