package com.garterel.android.ui.map.housephoto

import android.content.Intent
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus
import com.garterel.android.ui.webview.WebViewActivity

/**
 * Shows a pre-construction project on the native map. Type 1 (WebViewActivity's
 * showPreconOnNativeMap): [target] is the WebViewActivity and [idListing] the project's id; the map
 * opens for sale, limited to SELLING_NOW projects, as the Market tab does.
 */
class ShowPreconListingRunnable(private val target: Any?, private val idListing: String, private val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val activity = target as WebViewActivity
                val intent = Intent(activity, PreconMapActivity::class.java)
                intent.putExtra("is_sale", true)
                intent.putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
                intent.putExtra("id_listing", idListing)
                activity.startActivity(intent)
            }

            else -> {}
        }
    }
}
