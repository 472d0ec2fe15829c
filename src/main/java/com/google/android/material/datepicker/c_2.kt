package com.google.android.material.datepicker

import android.content.Intent
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.market.MarketFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * The app's own Runnable that R8 placed in this package. Type 1 (MarketFragment's
 * showListingPhotos): opens the listing's photos. [data] is JSON with "id_listing" and "province";
 * a JSON object without id_listing, or a plain string, is taken as the id itself.
 */
class c_2(private val target: Any?, private val type: Int, private val data: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val rawData = data as String
                val activity = (target as MarketFragment).activity ?: return
                val intent = Intent(activity, HousePhotoListActivity::class.java)
                try {
                    val json = JSONObject(rawData)
                    intent.putExtra("id_listing", json.optString("id_listing", rawData))
                    intent.putExtra("province", json.optString("province", ""))
                } catch (e: JSONException) {
                    intent.putExtra("id_listing", rawData)
                    intent.putExtra("province", "")
                }
                activity.startActivity(intent)
            }

            else -> {}
        }
    }
}
