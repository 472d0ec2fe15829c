/*
 * Logs a share click, then offers shareContent as plain text through the system chooser titled
 * "choose to share".
 */
package com.garterel.android.ui.map.housephoto

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class PreconPhotoShareListener(
    private val activity: PreconHousePhotoListActivity,
    private val shareContent: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        AnalyticsTracker.logger.logEvent(
            "page_share_click",
            "precon_photos"
        )
        //分享逻辑
        if (TextUtils.isEmpty(shareContent)) return
        // Only reached when the text is non-empty; the click is logged either way.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareContent)
        intent.type = "text/plain"
        activity.startActivity(Intent.createChooser(intent, "choose to share"))
    }

}
