/*
 * A Runnable whose integer type picks the work: type 0 only casts its target to MapSnapshotter,
 * and any other type opens the house photo list from a WebViewActivity. The data argument is read
 * as the listing to show.
 */
package app.listing

import android.content.Intent
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.webview.WebViewActivity
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import org.maplibre.android.snapshotter.MapSnapshotter

class ListingPhotosTask(private val type: Int, private val target: Any?, private val data: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Only requires the snapshotter to be present.
            0 -> (target as MapSnapshotter)
            else -> {
                val webView = target as WebViewActivity
                val rawData = data as String
                val act = webView.getActivity()
                // Nothing is launched when the web view has no activity attached.
                if (act != null) {
                    try {
                        val json = JSONObject(rawData)
                        // JSON that lacks id_listing falls back to the whole raw string as the id.
                        val realId = json.optString("id_listing", rawData)
                        val province = json.optString("province", "")
                        val intent = Intent(act, HousePhotoListActivity::class.java)
                        intent.putExtra("id_listing", realId)
                        intent.putExtra("province", province)
                        act.startActivity(intent)
                    } catch (e: JSONException) {
                        // Text that is not a JSON object ends up here and is passed through
                        // unchanged as the id, with an empty province.
                        Logger2.log("showListingPhotos plain-string fallback: ${e.message}")
                        val intent = Intent(act, HousePhotoListActivity::class.java)
                        intent.putExtra("id_listing", rawData)
                        intent.putExtra("province", "")
                        act.startActivity(intent)
                    }
                }
            }
        }
    }
}
