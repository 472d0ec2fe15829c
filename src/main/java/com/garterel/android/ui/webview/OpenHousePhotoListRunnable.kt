/*
 * Opens the house photo list for a listing described by a JSON string from the web page, passing
 * its listing id and province as intent extras.
 */
package com.garterel.android.ui.webview

import android.content.Intent
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

class OpenHousePhotoListRunnable(
    private val webViewActivity: WebViewActivity,
    val data: String,
) : Runnable {

    override fun run() {
        val context = webViewActivity.getActivity() ?: return
        try {
            val jsonObject = JSONObject(data)
            val listing_id = jsonObject.optString("listing_id", "")
            val province = jsonObject.optString("province", "")
            // The listing_id key is required: if it is absent, nothing opens. A missing province
            // is still passed, as an empty string. Malformed JSON is logged below and not
            // rethrown.
            if (listing_id.isNotEmpty()) {
                val intent = Intent(context, HousePhotoListActivity::class.java).apply {
                    putExtra("id_listing", listing_id)
                    putExtra("province", province)
                }
                context.startActivity(intent)
            }
        } catch (e: JSONException) {
            Logger2.log("showListingPhotosV2 parse error: ${e.message}")
        }
    }
}
