/*
 * Reacts to the rental yield range slider. A click runs the callback and logs a rental_yield
 * analytics event. Each range change stores the whole-number ends in FilterState, updates the
 * label and saves both ends.
 */
package app.filters

import app.binding.MapFiltersBinding
import slider.RangeSliderListener
import com.garterel.android.ui.home.storeValue
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Callback0
import com.garterel.android.utils.FilterUtils
import com.tencent.mmkv.MMKV

class RentalYieldSliderListener(
    private val callback: Callback0?,
    private val binding: MapFiltersBinding,
    private val state: FilterState,
    private val isSale: Boolean
): RangeSliderListener {
    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent2("map_filters_click", "rental_yield")
    }

    override fun onRangeChanged(
        left: Float,
        right: Float
    ) {
        // Float ends are truncated by toInt, so 3.9 becomes 3.
        state.rentalYieldLeft = left.toInt()
        state.rentalYieldRight = right.toInt()
        val rangeLeft = FilterUtils.getRentalYieldFilter(state.rentalYieldLeft)
        val rangeRight = FilterUtils.getRentalYieldFilter(state.rentalYieldRight)
        // Ends with no matching range fall back to 0% and 10%+, which gives, for example, "Rental
        // Yield: 0% - 10%+".
        val t1 = rangeLeft?.text ?: "0%"
        val t2 = rangeRight?.text ?: "10%+"
        binding.tvRentalYield.setText("Rental Yield: $t1 - $t2")
        // With isSale false the keys become "falsersb_rental_yield_left" and
        // "falsersb_rental_yield_right"; the left end goes straight to MMKV's default instance.
        val key1 = isSale.toString() + "rsb_rental_yield_left"
        MMKV.defaultMMKV().encode(key1, state.rentalYieldLeft)
        val key2 = isSale.toString() + "rsb_rental_yield_right"
        storeValue(key2, state.rentalYieldRight, "key", key2)
    }
}
