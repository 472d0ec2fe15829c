/*
 * Sets the toolbar title and the share category for the page the web view is showing, and may
 * start a review check. The branch is chosen by the activity's currentRouteName, not by the passed
 * route. If the route's own title is non-empty, it then replaces whatever title the branch set.
 */
package com.garterel.android.ui.webview

import android.text.TextUtils
import com.garterel.android.model.ShowCurrentRoute
import com.tencent.mmkv.MMKV

class UpdateRouteTitleRunnable(
    private val webViewActivity: WebViewActivity,
    val route: ShowCurrentRoute,
) : Runnable {

    override fun run() {
        // Branches that set no gaShare, such as "Report" and the fallback, leave the value from an
        // earlier route in place.
        when (webViewActivity.currentRouteName) {
            "Sell", "SellNext" -> {
                webViewActivity.binding.titleView.text = "Sell with Acme Realty"
            }

            "Report" -> {
                webViewActivity.binding.titleView.text = "Blog"
            }

            "Listing", "ListingSub" -> {
                webViewActivity.gaShare = "listing"
                webViewActivity.binding.titleView.text = "Acme Realty"

                // The review check runs only while the "stop_review" entry in the default MMKV
                // store is missing or empty. Once a value is stored there, Listing and Precon
                // pages stop asking.
                if (MMKV.defaultMMKV().decodeString("stop_review").isNullOrEmpty()) {
                    webViewActivity.webViewViewModel.reviewCheck()
                }
            }

            "Market" -> {
                webViewActivity.gaShare = "market"
                webViewActivity.binding.titleView.text = "Market Trends"
            }

            "Estimate" -> {
                webViewActivity.gaShare = "estimate"
                webViewActivity.binding.titleView.text = "Home Valuation"
            }

            "EstimateResult" -> {
                webViewActivity.gaShare = "estimate"
                webViewActivity.binding.titleView.text = "Home Valuation"
            }

            "Precon" -> {
                webViewActivity.gaShare = "precon"
                webViewActivity.binding.titleView.text = "Acme Realty"

                if (MMKV.defaultMMKV().decodeString("stop_review").isNullOrEmpty()) {
                    webViewActivity.webViewViewModel.reviewCheck()
                }
            }

            "ListingNearbySold" -> {
                webViewActivity.gaShare = "similar_sold"
                webViewActivity.binding.titleView.text = "Similar Sold"
            }

            "newly_listed_listings_of_community" -> {
                webViewActivity.binding.titleView.text = "Newly Listed"
            }

            "ListingNearbyRent" -> {
                webViewActivity.gaShare = "similar_rented"
                webViewActivity.binding.titleView.text = "Similar Rented"
            }

            "just_sold_listings_of_community" -> {
                webViewActivity.binding.titleView.text = "Just Sold"
            }

            else -> {
                webViewActivity.binding.titleView.text = "Acme Realty"
            }
        }

        // Example: on "Market" with route.title "Condos", gaShare becomes "market" and the title
        // shows "Condos". With an empty route title, the title stays "Market Trends".
        if (!TextUtils.isEmpty(route.title)) {
            webViewActivity.binding.titleView.text = route.title
        }
    }
}
