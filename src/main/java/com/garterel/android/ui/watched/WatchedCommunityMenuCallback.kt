/*
 * Handles the edit and delete choices from a watched community's menu. Edit opens a
 * WatchCommunityDialog preloaded with the community, a copy of its watch types, and a
 * WatchEditCallback holding the position, community and adapter. Delete asks for confirmation and
 * hands removal to CommunityRemoveListener, and both do nothing once the fragment has no activity.
 */
package com.garterel.android.ui.watched

import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.model.Community
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.WatchedAreaMenuDialog

class WatchedCommunityMenuCallback(
    val fragment: WatchedCommunityFragment,
    val community: Community,
    val position: Int,
    val adapter: BaseQuickAdapter<*, *>
) :
    WatchedAreaMenuDialog.WatchedAreaMenuListener {
    override fun onEdit() {
        AnalyticsTracker.logListingsClick("watched_communities_actions", "edit")
        val edit = fragment.activity?.let { ctx ->
            WatchCommunityDialog(ctx).also { d ->
                d.activity = ctx
                d.community = community
                // The copy lets the dialog change its selection without altering the list held by
                // the Community.
                d.watchTypes = community.watch_types.toMutableList()
                d.adapterTarget = WatchEditCallback(
                    position,
                    community,
                    adapter
                )
            }
        }
        edit?.show()
    }

    override fun onDelete() {
        fragment.context ?: return
        AnalyticsTracker.logListingsClick("watched_communities_actions", "delete")
        fragment.activity?.let {
            HsAlertDialog(it, "Confirm Removal?", "", "Cancel", "Confirm",
                CommunityRemoveListener(fragment, community), true).show()
        }
    }

    /**
     * Plain holder for the row's position, community and adapter, with no behavior of its own.
     */
    class WatchEditCallback(
        val position: Int,
        val community: Community,
        val adapter: BaseQuickAdapter<*, *>
    ) {
    }

}
