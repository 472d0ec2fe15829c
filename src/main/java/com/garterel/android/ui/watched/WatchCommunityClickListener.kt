/*
 * On submit, logs the dialog's chosen watch types to analytics, then asks the dialog's view model
 * to update that community's watch settings.
 */
package com.garterel.android.ui.watched

import android.view.View
import com.garterel.android.utils.AnalyticsTracker

class WatchCommunityClickListener(
    private val dialog: WatchCommunityDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val watchTypes = dialog.watchTypes
        val community = dialog.community
        // Replacements work on substrings, e.g. [new, price_change] becomes
        // "watch_new,watch_price_change"; the view model still gets the raw list.
        val typeString = watchTypes.joinToString(",")
            .replace("new", "watch_new")
            .replace("sold", "watch_sold")
            .replace("delisted", "watch_delisted")
            .replace("price_change", "watch_price_change")
        AnalyticsTracker.logEvent("popup_submit", typeString)
        this.dialog.viewModel.updateWatchCommunity(
            community.house_type,
            community.id,
            watchTypes
        )
    }

}
