/*
 * Applies a loaded WatchCommunity result to WatchedCommunityFragment. It shows the community
 * dialog when show_add_email is 1, clears the refresh flag and swaps in the community list. Clicks
 * on the menu, trend, listing and picture views go to CommunityClickListener.
 */
package com.garterel.android.ui.watched

import com.garterel.android.R
import com.garterel.android.model.WatchCommunity

class WatchedCommunityListHandler(private val fragment: WatchedCommunityFragment) :
    (WatchCommunity) -> Unit {
    override fun invoke(community: WatchCommunity) {
        if (community.show_add_email != null && community.show_add_email == 1) fragment.showCommunityDialog(fragment)
        fragment.shouldRefresh = false
        val adapter = fragment.adapter
        adapter.data = community.community.toMutableList()
        adapter.notifyDataSetChanged()
        adapter.addChildClickViewIds(
            R.id.iv_watched_community_menu, R.id.tv_watched_community_market_trend,
            R.id.tv_watched_community_view_listing, R.id.ll_pics
        )
        adapter.onItemChildClickListener = CommunityClickListener(fragment)
    }
}
