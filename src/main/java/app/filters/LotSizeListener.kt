/*
 * Handles the lot-size slider. Each change rounds the slider floats to whole steps and writes them
 * into the shared FilterState. It then labels both ends with the texts that
 * FilterUtils.getLotSizeFilter returns for those steps. Both steps are saved under keys prefixed
 * with isSale, which restoreState reads back. A filter click forwards to the panel callback and
 * logs an analytics event.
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

class LotSizeListener(callback: MapFiltersCallback?, val binding: MapFiltersBinding, val state: FilterState, val isSale: Boolean) : RangeSliderListener {
    private val callback: Callback0? = callback

    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent("map_filters_click", "lot_size")
    }

    override fun onRangeChanged(start: Float, end: Float) {
        // Math.round is used rather than truncation, so 2.5 becomes step 3 and 2.4 becomes step 2.
        val left = Math.round(start.toDouble()).toInt()
        state.lotSizeLeft = left
        val right = Math.round(end.toDouble()).toInt()
        state.lotSizeRight = right
        val leftValue = FilterUtils.getLotSizeFilter(state.lotSizeLeft)
        val rightValue = FilterUtils.getLotSizeFilter(state.lotSizeRight)
        // If a step has no filter entry, the ?. yields null and the label shows the text "null".
        val text = "${leftValue?.text} - ${rightValue?.text}"
        binding.lotSizeText.text = "Lot Size: $text"
        MMKV.defaultMMKV().encode("${isSale}rsb_lot_size_left", state.lotSizeLeft)
        val rightKey = "${isSale}rsb_lot_size_right"
        storeValue(rightKey, state.lotSizeRight, "key", rightKey)
    }
}
