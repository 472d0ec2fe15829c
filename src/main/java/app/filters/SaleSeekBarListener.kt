/*
 * Forwards the sale price bar's events: starting a drag runs the callback, and each price change
 * shows the text and copies both ends into FilterState before saving them.
 */
package app.filters

import app.binding.MapFiltersBinding
import com.garterel.android.ui.home.storeValue
import com.garterel.android.utils.Callback0
import com.garterel.android.views.SaleSeekBar
import com.tencent.mmkv.MMKV

class SaleSeekBarListener(
    private val callback: Callback0?,
    private val binding: MapFiltersBinding,
    private val state: FilterState,
    private val isSale: Boolean
): SaleSeekBar.PriceChangeListener {
    override fun onStartTrack() {
        callback?.perform()
    }

    override fun onPriceChanged(showPrice: String) {
        binding.tvPrice.setText(showPrice)
        val saleSb = binding.saleSeekBar
        // Shares salePriceLeft and maxPrice with RentalSeekBarListener, so the latest change from
        // either bar is what FilterState holds.
        state.salePriceLeft = saleSb.priceLeft
        state.maxPrice = saleSb.priceRight
        val key1 = androidx.concurrent.futures.a_2.e("sale_sb_left", isSale)
        MMKV.defaultMMKV().encode(key1, state.salePriceLeft)
        // For example, the key is "falsesale_sb_right" when isSale is false.
        val key2 = isSale.toString() + "sale_sb_right"
        storeValue(key2, state.maxPrice, "key", key2)
    }
}
