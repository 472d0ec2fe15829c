/*
 * Forwards a rental price range bar's events: starting a drag runs the callback, and each price
 * change shows the text, copies both ends into FilterState and saves them.
 */
package app.filters

import app.binding.MapFiltersBinding
import com.garterel.android.ui.home.storeValue
import com.garterel.android.utils.Callback0
import com.garterel.android.views.RentalSeekBar
import com.tencent.mmkv.MMKV

class RentalSeekBarListener(
    private val callback: Callback0?,
    private val binding: MapFiltersBinding,
    private val state: FilterState,
    private val isSale: Boolean
): RentalSeekBar.RangeChangeListener {
    override fun onStartTrack() {
        callback?.perform()
    }

    override fun onPriceTextChanged(showPrice: String?) {
        binding.tvPrice.setText(showPrice)
        val rsb = binding.rentalSeekBar
        // It writes the same salePriceLeft and maxPrice fields as SaleSeekBarListener, so
        // FilterState holds whichever bar changed last.
        state.salePriceLeft = rsb.priceLeft
        state.maxPrice = rsb.priceRight
        val key1 = androidx.concurrent.futures.a_2.e("rental_sb_left", isSale)
        MMKV.defaultMMKV().encode(key1, state.salePriceLeft)
        // The right key is the isSale text plus a suffix, for example "truerental_sb_right".
        val key2 = isSale.toString() + "rental_sb_right"
        storeValue(key2, state.maxPrice, "key", key2)
    }
}
