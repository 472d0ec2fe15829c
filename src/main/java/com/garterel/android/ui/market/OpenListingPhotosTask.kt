/*
 * Runnable that reads a listing id and province from a JSON string and opens
 * HousePhotoListActivity with them. It needs the fragment to still have an activity.
 */
package com.garterel.android.ui.market

import android.content.Intent
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Open listing photo page
 */
class OpenListingPhotosTask(
    private val fragment: MarketFragment,
    private val data: String
) : Runnable {
    override fun run() {
        val activity = fragment.activity
        // A fragment with no activity, such as one that is detached, opens nothing.
        if (activity != null) {
            try {
                val jsonObj = JSONObject(data)
                // optString falls back to "" for a missing key, so absent fields never throw.
                val idListing = jsonObj.optString("listing_id", "")
                val province = jsonObj.optString("province", "")
                // Without a listing id nothing opens; an empty province is still passed along.
                if (idListing.isNotEmpty()) {
                    val intent = Intent(activity, HousePhotoListActivity::class.java)
                    intent.putExtra("id_listing", idListing)
                    intent.putExtra("province", province)
                    activity.startActivity(intent)
                }
            } catch (e: JSONException) {
                // Malformed JSON is logged and swallowed, so run never throws it.
                Logger.log("showListingPhotosV2 parse error: " + e.message)
            }
        }
    }
}
