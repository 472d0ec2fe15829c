/*
 * Dispatches a click by `action`, casting `target` to the matching screen. Actions 0 and 2 close
 * an activity, and action 1 opens the my-home web page. Action 3 hands off to MarketFragment's
 * share handler. Any other value resets the search screen.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.ui.market.MarketFragment
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker

/**
 * A mismatched `target` and `action` throws ClassCastException at click time.
 */
class SwitchClickListener2(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as FeedbackActivity).run { finish() }
            1 -> (target as HomeFragment).run {
                AnalyticsTracker.logger.logEvent("menu_click", "my_home")
                // activity is null when the fragment is not attached, and then the click does
                // nothing beyond the logged event.
                activity?.let {
                    val intent = Intent(it, WebViewActivity::class.java)
                    // The URL reaches WebViewActivity under the "web_view_url" extra key.
                    intent.putExtra("web_view_url", "https://homes.example/h5/en/my-home")
                    it.startActivity(intent)
                }
            }
            2 -> (target as PersonalizeListingsActivity).run { finish() }
            // The clicked view is forwarded so the share handler receives it.
            3 -> MarketFragment.onShareClick(target as MarketFragment, view)
            else -> (target as SearchActivity).run {
                // Clearing the keyword returns the screen to its history state: the clear icon and
                // the listings, community, map and preconstruction shortcuts are hidden, and the
                // history layout is shown.
                searchBinding.keywordInput.setText("")
                searchBinding.clearIcon.visibility = View.GONE
                searchBinding.historyLayout.visibility = View.VISIBLE
                searchBinding.tvListings.visibility = View.GONE
                searchBinding.tvCommunity.visibility = View.GONE
                searchBinding.tvOpenInMap.visibility = View.GONE
                searchBinding.tvPreconstruction.visibility = View.GONE
            }
        }
    }

}
