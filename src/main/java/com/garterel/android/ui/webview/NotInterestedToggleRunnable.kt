package com.garterel.android.ui.webview

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.TriggerNotInterestedListing
import org.greenrobot.eventbus.EventBus

class NotInterestedToggleRunnable(
    val listing: TriggerNotInterestedListing,
    private val webViewActivity: WebViewActivity,
) : Runnable {

    override fun run() {
        // When is_del is true the not-interested flag is cleared, otherwise it is set, so the
        // incoming state decides the direction.
        // The list is fetched once the server has the change, so it is not the old one.
        val refetch = { webViewActivity.notInterestedViewModel.fetchNotInterestedListings() }
        if (listing.is_del) {
            webViewActivity.listingViewModel.flagListingNotInterested(listing.listing_id, false, refetch)
        } else {
            webViewActivity.listingViewModel.flagListingNotInterested(listing.listing_id, true, refetch)
        }
        EventBus.getDefault().post(MessageEvent(MessageType.TRIGGER_NOT_INTERESTED_LISTING))
    }
}
