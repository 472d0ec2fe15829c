package androidx.core.widget

import android.content.Intent
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.market.MarketFragment

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (MarketFragment's
 * showListingOnNativeMap): opens the for-sale map from [target]; the Market bridge hands no
 * listing id on.
 */
class e_2(private val target: Any?, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val fragment = target as MarketFragment
                val activity = fragment.activity ?: return
                val intent = Intent(activity, MapActivity::class.java)
                intent.putExtra("is_sale", true)
                intent.putExtra("map_type", arrayListOf("for-sale"))
                fragment.startActivity(intent)
            }

            else -> {}
        }
    }
}
