package com.google.android.material.textfield

import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.precon.PopupDismissCallback
import com.garterel.android.ui.map.housephoto.HousePhotoListDetailActivity
import com.garterel.android.ui.watched.DeleteWatchlistCallback
import com.garterel.android.ui.watched.WatchNotesFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ChatLauncher
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.MultipleWatchListMenuDialog
import com.tencent.mmkv.MMKV

/**
 * The app's own click dispatcher (an R8 merge that landed in this package): [kind] picks the
 * screen and the cast of [target]. 3: the home tab's live chat button; 4: the "Redesign" badge of the full-screen photos; 8: the Notes tab's "For Sale" toggle; 10: "Delete" in a
 * watchlist's menu; 5: the close button of the precon map's more-filters popup.
 */
class y_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // A detached fragment has no activity; then no chat opens.
            3 -> (target as HomeFragment).activity?.let { ChatLauncher.openChat(it) }
            4 -> (target as HousePhotoListDetailActivity).openRedesign()
            // The popup closes and the map reloads with the filters as they stand.
            5 -> (target as PopupDismissCallback).onResult(null)
            8 -> {
                val fragment = target as WatchNotesFragment
                AnalyticsTracker.logger.logEvent2("watched_notes_actions_click", "sale")
                // refreshEnabled is the "for sale selected" flag of the Notes tab.
                if (fragment.refreshEnabled) {
                    if (!fragment.removeStatusFilter("sale")) {
                        return
                    }
                    fragment.binding.forSaleText.setBackgroundResource(R.drawable.shape_watch_left_normal)
                    fragment.binding.forSaleText.setTextColor(fragment.resources.getColor(R.color.app_main_color))
                } else {
                    fragment.binding.forSaleText.setBackgroundResource(R.drawable.shape_watch_left_selected)
                    fragment.binding.forSaleText.setTextColor(fragment.resources.getColor(R.color.color_white))
                    if (!fragment.statusFilters.contains("sale")) {
                        fragment.statusFilters.add("sale")
                    }
                }
                fragment.binding.recyclerView.scrollToPosition(0)
                fragment.refreshEnabled = !fragment.refreshEnabled
                MMKV.defaultMMKV().encode("watch_unselect_sale", !fragment.refreshEnabled)
                fragment.loadWatchedNotes()
            }
            10 -> {
                val dialog = target as MultipleWatchListMenuDialog
                val holder = dialog.watchListViewModel
                AnalyticsTracker.logger.logEvent("watchlists_actions", "delete_watchlist")
                dialog.dismiss()
                HsAlertDialog(
                    holder.activity,
                    "Delete ${holder.item.name ?: ""}?",
                    "",
                    "Cancel",
                    "Delete",
                    DeleteWatchlistCallback(holder.item, holder.fragment),
                    true
                ).show()
            }
        }
    }
}
