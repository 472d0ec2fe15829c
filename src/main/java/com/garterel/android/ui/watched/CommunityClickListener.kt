/*
 * Routes child-view clicks in the watched-community list to three actions, after looking up the
 * clicked Community by adapter position. The photo strip and the view-listing text log analytics
 * and open the community's listing trend page. The menu icon opens a WatchedAreaMenuDialog wired
 * to a WatchedCommunityMenuCallback that carries the fragment, item, position and adapter. The
 * market-trend text opens WebViewActivity on a market page built from the item's ids, and all
 * three actions do nothing when the fragment has no activity.
 */
package com.garterel.android.ui.watched

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.Community
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.WatchedAreaMenuDialog
import com.lxj.xpopup.core.BasePopupView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.core.PopupInfo

class CommunityClickListener(val fragment: WatchedCommunityFragment) : OnItemChildClickListener {

    override fun onItemChildClick(adapterTarget: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds Community items, and the position must lie within the
        // adapter's data.
        val item = adapterTarget.data[position] as Community
        when (view.id) {
            R.id.ll_pics, R.id.tv_watched_community_view_listing -> {
                AnalyticsTracker.logListingsClick("watched_communities_actions", "view_listing")
                AnalyticsTracker.logPageName("newly_listed_listings_of_community")
                fragment.activity?.let {
                    WebViewLauncher.openCommunityTrend(
                        it,
                        item.id_community,
                        item.house_type,
                        item.id_municipality,
                        "2"
                    )
                }
            }
            R.id.iv_watched_community_menu -> {
                val activity = fragment.activity
                if (activity != null) {
                    val popupView: BasePopupView = WatchedAreaMenuDialog(
                        activity,
                        WatchedCommunityMenuCallback(
                            fragment,
                            item,
                            position,
                            adapterTarget
                        )
                    )
                    // popup settings applied to the menu before it is shown
                    val popupInfo = PopupInfo()
                    // Tapping outside closes the menu, and with isDestroyOnDismiss false the popup
                    // is not destroyed when dismissed.
                    popupInfo.isDismissOnTouchOutside = true
                    popupInfo.atView = null
                    popupInfo.touchPoint = null
                    popupInfo.popupPosition = null
                    popupInfo.navigationBarColor = 0
                    popupInfo.hasShadowBg = true
                    popupInfo.isDestroyOnDismiss = false
                    popupInfo.animationDuration = -1
                    popupView.popupInfo = popupInfo
                    popupView.show()
                }
            }
            R.id.tv_watched_community_market_trend -> {
                AnalyticsTracker.logListingsClick("watched_communities_actions", "market")
                fragment.activity?.let {
                    // The municipality and community ids are turned into strings and placed, with
                    // the house type, as query parameters of the page address. That address is
                    // handed to WebViewActivity under the "web_view_url" extra.
                    val municipality = item.id_municipality.toString()
                    val houseType = item.house_type
                    val community = item.id_community.toString()
                    val intent = Intent(it, WebViewActivity::class.java)
                    intent.putExtra(
                        "web_view_url",
                        "https://realty-portal.example/h5/en/market?municipality=$municipality&community=$community&house_type=$houseType&ign="
                    )
                    it.startActivity(intent)
                }
            }


        }
    }

}
