/*
 * Logs a see-more click under the type's converted name, then opens ListingActivity with the
 * recommendation type passed as the "type" extra. If the fragment is detached, the click is only
 * logged.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.garterel.android.model.RecommendListingType
import com.garterel.android.utils.AnalyticsTracker
import logging.Logger2

class PreviewSeeMoreClickListener(
    private val type: Int,
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsTracker.logEvent("preview_see_more_click", RecommendListingType.convert(type))
        Logger2.log("jump to more list activity type = $type")
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, ListingActivity::class.java).apply {
            putExtra("type", type)
        })
    }
}
