/*
 * Logs a share click, then opens the system chooser with the text sent as a plain-text
 * ACTION_SEND. Empty text is still logged but shares nothing.
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class ShareClickListener(
    private val activity: HousePhotoListActivity,
    private val shareContent: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.logEvent2("page_share_click", "listing_photos")

        if (TextUtils.isEmpty(shareContent)) return

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareContent)
            type = "text/plain"
        }
        // createChooser shows the app picker every time instead of using a default app.
        activity.startActivity(Intent.createChooser(intent, "choose to share"))
    }
}
