/*
 * Mirrors price seek bar changes into the filter view: it shows the label text, copies the prices
 * into the minimum and maximum limit, and persists both. A filter click is forwarded to the view's
 * change callback.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.ui.home.storeValue
import com.garterel.android.views.PreconSeekBar

class PriceSeekBarListener(
    private val filtersView: PreconMapMoreFiltersView
) : PreconSeekBar.PriceChangeListener {
    override fun onPriceLabelChanged(showPrice: String) {
        filtersView.binding.tvPrice.text = showPrice
        // The prices are read back from the seek bar, not parsed from showPrice.
        filtersView.priceMin = filtersView.binding.priceSeekBar.priceLeft
        filtersView.priceMaxLimit = filtersView.binding.priceSeekBar.priceRight
        storeValue(
            "PreconMapFilterLayout_V2sale_sb_left",
            filtersView.priceMin,
            "key",
            "PreconMapFilterLayout_V2sale_sb_left"
        )
        storeValue(
            "PreconMapFilterLayout_V2sale_sb_right",
            filtersView.priceMaxLimit,
            "key",
            "PreconMapFilterLayout_V2sale_sb_right"
        )
    }

    /**
     * Nothing happens if no change callback is set.
     */
    override fun onFilterClick() {
        filtersView.filterChangeCallback?.perform()
    }
}
