/*
 * Logs a virtual tour click and opens WebViewActivity at the listing's picture.virtual_tour URL
 * with the web_view_tool flag set.
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.view.View
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker

class PreconVirtualTourListener(
    private val activity: PreconHousePhotoListActivity,
    private val photosInfo: HousePhotosInfo
) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.logger.logEvent("virtual_tour_click")
        // The URL is passed on as-is, without an empty check.
        val url = photosInfo.picture.virtual_tour
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("web_view_url", url)
            putExtra("web_view_tool", true)
        }
        activity.startActivity(intent)
    }
}
