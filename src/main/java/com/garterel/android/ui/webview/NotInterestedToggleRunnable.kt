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
        if (listing.is_del) {
            webViewActivity.listingViewModel.flagListingNotInterested(listing.listing_id, false)
        } else {
            webViewActivity.listingViewModel.flagListingNotInterested(listing.listing_id, true)
        }
        webViewActivity.notInterestedViewModel.fetchNotInterestedListings()
        EventBus.getDefault().post(MessageEvent(MessageType.TRIGGER_NOT_INTERESTED_LISTING))
    }
}
