/*
 * Handles the square-footage slider. On each change it truncates the floats to whole square feet,
 * stores them in the shared FilterState and labels the range. It then saves both ends under keys
 * prefixed with isSale, which restoreState reads back. A filter click forwards to the panel
 * callback and logs an analytics event.
 */
package app.filters

import app.binding.MapFiltersBinding
import com.garterel.android.ui.home.storeValue
import com.garterel.android.ui.map.MapFiltersCallback
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Callback0
import com.tencent.mmkv.MMKV
import slider.RangeSliderListener

class SquareFootageListener(callback: MapFiltersCallback?, val binding: MapFiltersBinding, val state: FilterState, val isSale: Boolean) : RangeSliderListener {
    private val callback: Callback0? = callback

    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent("map_filters_click", "square_footage")
    }

    override fun onRangeChanged(start: Float, end: Float) {
        // toInt truncates, so 3999.7 becomes 3999 and only an exact 4000 counts as the open upper
        // end.
        val left = start.toInt()
        state.squareLeft = left
        val right = end.toInt()
        state.squareRight = right
        val text = with(binding) {
            // 0 and 4000 are treated as the open ends. For example, 0..1500 reads "Unspecified -
            // 1500" and 800..4000 reads "800 - Max".
            when {
                (left == 0 && right == 4000) -> "Unspecified - Max"
                right == 4000 -> "$left - Max"
                left == 0 -> "Unspecified - $right"
                else -> "$left - $right"
            }
        }
        binding.squareFootageText.text = "Square Footage: $text"

        MMKV.defaultMMKV().encode("${isSale}rsb_square_left", state.squareLeft)
        val rightKey = "${isSale}rsb_square_right"
        storeValue(rightKey, state.squareRight, "key", rightKey)
    }
}
