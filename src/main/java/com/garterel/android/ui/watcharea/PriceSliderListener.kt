/*
 * Copies the price text sent by the sale seek bar into the filter dialog's price label. Track
 * start does nothing.
 */
package com.garterel.android.ui.watcharea

import com.garterel.android.views.SaleSeekBar

class PriceSliderListener(private val fragment: WatchedAreaFilterDialog) :
    SaleSeekBar.PriceChangeListener {

    override fun onStartTrack() {

    }

    override fun onPriceChanged(showPrice: String) {
        fragment.binding.tvPrice.text = showPrice
    }

}
