/*
 * Dispatches View clicks for several screens through nine branches, picked by the integer action
 * code given at construction. Each branch casts the LifecycleOwner target to the type it needs,
 * and a mismatch throws ClassCastException. Codes 0 to 5 cover closing the name editor, opening
 * About, starting sign-up from login, resetting the map search, opening search from the
 * pre-construction map, and toggling status select-all. Code 6 finishes the watched-area filter,
 * code 7 toggles the sold filter on watched listings, and any other value opens the new-watchlist
 * dialog.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.AbsSuperApplication
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watcharea.WatchedAreaFilterDialog
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.NewWatchListDialog
import com.garterel.android.views.SelectWatchListDialog
import com.tencent.mmkv.MMKV

class WatchListClickListener(
    private val target: LifecycleOwner,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as ChangeNameActivity
                activity.finish()
            }
            1 -> {
                val frag = target as HomeFragment
                frag.startActivity(Intent(frag.activity, AboutActivity::class.java))
            }
            2 -> {
                val frag = target as LoginFragment
                AnalyticsTracker.trackEvent("registration_start")
                frag.startActivity(Intent(frag.activity, SignUpActivity::class.java))
                // The login fragment is dismissed only after the sign-up activity has been
                // started.
                frag.dismiss()
            }
            3 -> {
                val activity = target as MapActivity
                // The map selection, markers and keyword are cleared before loadListings runs, so
                // the reload starts with an empty keyword.
                activity.clearMap()
                activity.selectMarker(null)
                activity.clearMarkers()
                activity.keyword = ""
                activity.loadListings()
            }
            4 -> {
                val activity = target as PreconMapActivity
                AnalyticsTracker.trackEvent("search_start")
                // Any SearchActivity already open is finished first. A failure there is printed
                // and ignored, so search still opens.
                try {
                    AbsSuperApplication.finishActivity(SearchActivity::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val intent = Intent(activity, SearchActivity::class.java)
                // The map's sale mode is passed under "is_sale" so that search opens in the same
                // mode.
                intent.putExtra("is_sale", activity.isSale)
                activity.startActivity(intent)
            }
            5 -> {
                val activity = target as RecommendedStartActivity
                // statusInitialized tracks whether all status labels are selected. True clears
                // them and sets "Select all", while false selects indices 0 to 3 and sets
                // "Unselect all". The flag is then flipped.
                val isInitialized = activity.statusInitialized
                if (isInitialized) {
                    activity.binding.statusLabels.clearAllSelect()
                    activity.binding.statusSelectAll.text = "Select all"
                } else {
                    try {
                        activity.binding.statusLabels.setSelects(0, 1, 2, 3)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    activity.binding.statusSelectAll.text = "Unselect all"
                }
                activity.statusInitialized = !isInitialized
            }
            6 -> {
                val dialog = target as WatchedAreaFilterDialog
                val callback = dialog.watchedAreaCallback
                // With no callback, the filter dialog is only dismissed.
                if (callback != null) {
                    val activity = callback.activity
                    // A saveAction of 1 shows the add dialog. Any other value finishes the
                    // activity with its current area name as the result.
                    if (activity.saveAction == 1) {
                        WatchedAreaActivity.showAddDialog(activity)
                    } else {
                        activity.finishWithResult(activity.areaName)
                    }
                }
                dialog.dismissSafely()
            }
            7 -> {
                val activity = target as WatchedListingActivity
                AnalyticsTracker.trackEvent("watched_listing_actions", "sold")
                // showOwnerLabel holds whether the sold tab is selected: true means this click
                // deselects it.
                val selected = activity.showOwnerLabel
                val types = activity.listingTypes
                if (selected) {
                    // If removeListingType returns false, the click ends here, and nothing is
                    // toggled, saved or reloaded.
                    if (!activity.removeListingType("sold")) return
                    activity.binding.soldTab.setBackgroundResource(R.drawable.shape_watch_center_normal)
                    activity.binding.soldTab.setTextColor(activity.resources.getColor(R.color.app_main_color))
                } else {
                    activity.binding.soldTab.setBackgroundResource(R.drawable.shape_watch_center_selected)
                    activity.binding.soldTab.setTextColor(activity.resources.getColor(R.color.color_white))
                    // This check keeps "sold" from being added to the type list twice.
                    if (!types.contains("sold")) {
                        types.add("sold")
                    }
                }
                // The stored "unselect" flag is the state before toggling
                val previous = activity.showOwnerLabel
                activity.showOwnerLabel = !previous
                // Example: previous false means the tab was just selected, the flag becomes true,
                // and false is saved under "watch_unselect_sold".
                MMKV.defaultMMKV().encode("watch_unselect_sold", previous)
                activity.reloadListings()
            }
            else -> {
                val dialog = target as SelectWatchListDialog
                AnalyticsTracker.trackEvent("watchlists_actions", "new_watchlist")
                // The new dialog is shown through the host's support fragment manager, so the
                // selecting dialog's context must be an AppCompatActivity or the cast throws.
                val d: BaseDialogFragment = NewWatchListDialog()
                d.show((dialog.context as AppCompatActivity).supportFragmentManager, "")
            }
        }
    }
}
