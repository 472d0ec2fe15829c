/*
 * Copies the seek bar's formatted price into the activity's price text view; starting a drag needs
 * no action.
 */
package com.garterel.android.ui.main

import com.garterel.android.views.SaleSeekBar

class SalePriceSeekListener(val activity: PersonalizeListingsActivity) : SaleSeekBar.PriceChangeListener {

    override fun onStartTrack() {
    }

    override fun onPriceChanged(showPrice: String) {
        activity.binding.tvPrice.setText(showPrice)
    }
}
