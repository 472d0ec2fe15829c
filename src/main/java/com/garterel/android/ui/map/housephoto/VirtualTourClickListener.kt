/*
 * Logs the click, then opens the in-app WebViewActivity at the listing's virtual tour URL with the
 * tool option set to true.
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.view.View
import com.garterel.android.model.HousePhotosInfo
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker

class VirtualTourClickListener(
    private val photosInfo: HousePhotosInfo,
    private val activity: HousePhotoListActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent2("virtual_tour_click")

        val url = photosInfo.picture.virtual_tour
        val showTool: Boolean? = true
        Intent(activity, WebViewActivity::class.java).apply {
            putExtra("web_view_url", url)
            putExtra("web_view_tool", showTool)
            activity.startActivity(this)
        }
    }
}
