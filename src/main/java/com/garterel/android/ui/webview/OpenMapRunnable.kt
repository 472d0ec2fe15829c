/*
 * Starts the map screen in for-sale mode, centred on the listing id the web page gives.
 */
package com.garterel.android.ui.webview

import android.content.Intent
import com.garterel.android.ui.map.MapActivity

class OpenMapRunnable(private val webViewActivity: WebViewActivity, val idListing: String) :
    Runnable {

    override fun run() {
        // The map_type extra is sent as a list, here holding only the for-sale filter.
        val forSaleFilterType = arrayListOf("for-sale")
        val intent = Intent(webViewActivity.getActivity(), MapActivity::class.java).apply {
            putExtra("is_sale", true)
            putExtra("map_type", forSaleFilterType)
            putExtra("id_listing", idListing)
        }
        webViewActivity.startActivity(intent)
    }

}
