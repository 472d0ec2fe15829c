/*
 * Runs one of several screen actions on a click, chosen by the integer a fixed at construction,
 * with b holding the screen object that the chosen branch casts it to. Each instance serves a
 * single branch for its whole life, so a and b must be paired by whoever builds it; a mismatched
 * pair fails with a ClassCastException at click time, not at construction.
 */
package com.google.android.material.search

import android.view.View
import com.garterel.android.R
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.ui.account.DelAccountActivity
import com.garterel.android.ui.account.EditTextUtils
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.propertype.PreconMapSettingsDialog
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.WatchlistSortPopupView
import org.greenrobot.eventbus.EventBus

class k_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.a) {
            0 -> {
                // Material's own SearchView code, merged in by R8: no caller uses this branch (Material 1.6.0 has
                // no SearchView and the app never builds one), so its body is left out.
            }
            1 -> {
                // The loading dialog is shown first, so it is already up while the view model
                // handles the trimmed input text.
                val delAccountActivity = this.b as DelAccountActivity
                delAccountActivity.showLoadingDialog()
                delAccountActivity.accountViewModel.profileDelete(EditTextUtils.getTrimmedText(delAccountActivity.binding.input))
            }
            2 -> {
                val homeFragment = this.b as HomeFragment
                AnalyticsTracker.logger.log("menu_click", "agents")
                // activity is null when the fragment is not attached; then nothing opens, though
                // the analytics event above has already been logged.
                val it = homeFragment.activity
                if (it != null) {
                    WebViewLauncher.openAgents(it, null)
                }
            }
            3 -> {
                val preconMapActivity = this.b as PreconMapActivity
                AnalyticsTracker.logger.log("filter_select", "selling_now")
                preconMapActivity.resetStatusTabs()
                // The code "1" is added to or removed from this set in step with
                // isSellingNowSelected.
                val loadingCount = preconMapActivity.selectedProjectStatusCodes
                // Turning selling now off is refused when it is the only chosen status: with codes
                // {"1"} and the flag on, the click returns early and neither the flag nor the map
                // changes, though resetStatusTabs and the log call have already run. With
                // {"1","2"} it removes "1" and leaves {"2"}.
                if (preconMapActivity.isSellingNowSelected) {
                    if (loadingCount.size != 1) {
                        preconMapActivity.binding.u.setBackgroundResource(R.drawable.shape_map_left)
                        preconMapActivity.binding.u.setTextColor(preconMapActivity.resources.getColor(R.color.color_gray_dark))
                        if (loadingCount.contains("1")) {
                            loadingCount.remove("1")
                        }
                    } else {
                        return
                    }
                } else {
                    preconMapActivity.binding.u.setBackgroundResource(R.drawable.shape_map_left_selected)
                    preconMapActivity.binding.u.setTextColor(preconMapActivity.resources.getColor(R.color.color_white))
                    if (!loadingCount.contains("1")) {
                        loadingCount.add("1")
                    }
                }
                // The flag flips only after the set is updated, so both agree before reloadMapData
                // runs.
                preconMapActivity.isSellingNowSelected = preconMapActivity.isSellingNowSelected.not()
                preconMapActivity.reloadMapData.invoke()
            }
            4 -> {
                val preconMapSettingsDialog = this.b as PreconMapSettingsDialog
                preconMapSettingsDialog.binding.c.setBackgroundResource(R.drawable.shape_map_settings_left_normal)
                preconMapSettingsDialog.binding.b.setBackgroundResource(R.drawable.shape_map_settings_right_selected)
                preconMapSettingsDialog.binding.f.setTextColor(preconMapSettingsDialog.resources.getColor(R.color.color_black))
                preconMapSettingsDialog.binding.e.setTextColor(preconMapSettingsDialog.resources.getColor(R.color.color_white))
                preconMapSettingsDialog.binding.e.setCompoundDrawablesWithIntrinsicBounds(preconMapSettingsDialog.resources.getDrawable(R.drawable.ic_map_settings_satellite_select), null, null, null)
                preconMapSettingsDialog.binding.f.setCompoundDrawablesWithIntrinsicBounds(preconMapSettingsDialog.resources.getDrawable(R.drawable.ic_map_settings_street_normal), null, null, null)
                // A null preconPresenter skips the mode change, leaving only the restyled tabs.
                preconMapSettingsDialog.preconPresenter?.setSatelliteMode(true)
            }
            5 -> {
                val watchedListingActivity = this.b as WatchedListingActivity
                EventBus.getDefault().post(MessageEvent(MessageType.JUMP_HOME))
                AnalyticsTracker.logger.log("shared_watchlist_actions_click", "visit_homepage")
                watchedListingActivity.finish()
            }
            else -> {
                // Every a outside 0 to 5, negatives included, lands here and selects the
                // oldest-first date-added sort.
                val watchlistSortPopupView = this.b as WatchlistSortPopupView
                watchlistSortPopupView.selectOption(WatchlistSortOption.DATE_ADDED_OLDEST)
            }
        }
    }
}
