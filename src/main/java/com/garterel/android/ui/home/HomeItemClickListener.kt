/*
 * Handles item-child clicks from BaseQuickAdapter lists in two hosts, chosen by kind. For kind 0,
 * a click on the agent root of a HomePageAgentModel row opens that agent's web page by slug. For
 * any other kind the rows are watchlists: the row root opens WatchedListingActivity and the menu
 * icon opens a bottom menu dialog. Own lists (view type 0) get MultipleWatchListMenuDialog with a
 * WatchlistHolder; shared lists (view type 1) get ShareWatchListMenuDialog with a WatchedItemPair.
 * Every branch checks that the fragment still has an activity before starting anything.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.base.BaseFragment2
import com.garterel.android.model.HomePageAgentModel
import com.garterel.android.model.MultipleWatchItem
import com.garterel.android.ui.watched.MultipleWatchListFragment
import com.garterel.android.ui.watched.WatchedItemPair
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.watched.WatchlistHolder
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.MultipleWatchListMenuDialog
import com.garterel.android.views.ShareWatchListMenuDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.core.PopupInfo

/**
 * kind 0 expects host to be a HomeFragment; any other value expects a MultipleWatchListFragment. The wrong
 * host type fails the cast when an item is clicked.
 */
class HomeItemClickListener(
    private val host: BaseFragment2,
    private val kind: Int,
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            0 -> {
                // HomeFragment: agent root layout click
                val fragment = host as HomeFragment
                // Only the agent root reacts. A row whose slug is null opens nothing, but the
                // analytics event is still logged.
                if (view.id == R.id.ll_agent_root) {
                    val item = adapter.data[position] as HomePageAgentModel
                    AnalyticsTracker.logger.logEvent("agent_avatar_click")
                    item.slug?.let { slug ->
                        fragment.activity?.let { activity ->
                            WebViewLauncher.openAgentPage(
                                activity,
                                slug,
                                null
                            )
                        }
                    }
                }
            }
            else -> {
                // MultipleWatchListFragment: watchlist item click
                val fragment = host as MultipleWatchListFragment
                // Only view types 0 and 1 are handled; a click in a row of any other type does
                // nothing.
                val viewType = adapter.getItemViewType(position)
                val tracker = AnalyticsTracker.logger
                if (viewType == 0) {
                    // The item comes from the fragment's items list rather than adapter.data, so
                    // that list must keep the adapter's order for position to select the right
                    // watchlist.
                    val item = fragment.items[position] as MultipleWatchItem
                    val viewId = view.id
                    if (viewId == R.id.ll_root) {
                        // Logged before the activity check, so the event is recorded even if
                        // nothing opens.
                        tracker.logEvent("watchlists_actions", "view_watchlist")
                        if (fragment.activity != null) {
                            val intent = Intent(fragment.activity, WatchedListingActivity::class.java)
                            // true marks the user's own list; the shared branch sends false under
                            // the same id key.
                            intent.putExtra("id_user_watchlist", item.id)
                            intent.putExtra("is_watch_list", true)
                            fragment.startActivity(intent)
                        }
                    } else if (viewId == R.id.iv_watchlist_menu) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // Bundles the fragment, the item and the activity, and becomes the
                            // dialog's watchListViewModel.
                            val viewModel = WatchlistHolder(fragment, item, activity)

                            val alertDialog = MultipleWatchListMenuDialog(activity)
                            alertDialog.watchListViewModel = viewModel
                            // Same options as the country list in HomeClickHandler: a touch
                            // outside dismisses, the background is shaded, and the dialog is not
                            // destroyed on dismiss.
                            val options = PopupInfo().apply {
                                isDismissOnTouchOutside = true
                                atView = null
                                touchPoint = null
                                popupPosition = null
                                navigationBarColor = 0
                                hasShadowBg = true
                                isDestroyOnDismiss = false
                                animationDuration = -1
                            }
                            // Assigned directly and set before show().
                            alertDialog.popupInfo = options
                            alertDialog.show()
                        }
                    }
                } else if (viewType == 1) {
                    val item = fragment.items[position] as MultipleWatchItem
                    val viewId = view.id
                    if (viewId == R.id.ll_root) {
                        tracker.logEvent("shared_watchlist_actions_click", "view_shared_watchlist")
                        if (fragment.activity != null) {
                            val intent = Intent(fragment.activity, WatchedListingActivity::class.java)
                            intent.putExtra("id_user_watchlist", item.id)
                            intent.putExtra("is_watch_list", false)
                            fragment.startActivity(intent)
                        }
                    } else if (viewId == R.id.iv_watchlist_menu) {
                        // Logged before the activity check, as in the root-click branch.
                        tracker.logEvent("shared_watchlist_actions_click", "shared_watchlist_more_vert")

                        // Read from the item and handed to the dialog unchanged.
                        val isPublic = item.isPublic()
                        val activity = fragment.activity
                        if (activity != null) {
                            val viewModel =
                                WatchedItemPair(item, fragment)

                            val alertDialog =
                                ShareWatchListMenuDialog(activity)
                            alertDialog.callback = viewModel
                            // Every shared list gets the primary action enabled and the secondary
                            // one disabled, whatever isPublic is.
                            alertDialog.primaryActionEnabled = true
                            alertDialog.secondaryActionEnabled = false
                            alertDialog.isPublic = isPublic
                            val options = PopupInfo().apply {
                                isDismissOnTouchOutside = true
                                atView = null
                                touchPoint = null
                                popupPosition = null
                                navigationBarColor = 0
                                hasShadowBg = true
                                isDestroyOnDismiss = false
                                animationDuration = -1
                            }
                            alertDialog.popupInfo = options
                            alertDialog.show()
                        }
                    }
                }
            }
        }
    }
}
