/*
 * Routes a click to one of five behaviours chosen by actionType, and each branch casts the
 * LifecycleOwner target to the one screen type it expects. The branches read and change state held
 * on that target, such as its binding views, view model, status list and flags, and then call back
 * into it to submit, reload or select. The pair of target and actionType is fixed at construction,
 * so the two must be chosen together.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.R
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.propertype.PreconMapSettingsDialog
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.WatchlistSortPopupView

/**
 * If the target is not the type named in the matching branch, the cast throws ClassCastException
 * on the first click.
 */
class AccountActionClickListener constructor(val target: LifecycleOwner, val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            // Delete account
            0 -> {
                target as DeleteAccountFragment
                // A blank or whitespace-only password trims to empty, so no dialog, request or
                // analytics event follows.
                val password = EditTextUtils.getTrimmedText(target.binding.etPassword)
                if (!TextUtils.isEmpty(password)) {
                    // The dialog is shown before the request is sent; if the value is null, the
                    // request still goes out without it.
                    target.loadingDialog.value?.show()
                    target.viewModel.profileDelete(password)
                    AnalyticsTracker.logger.logEvent2("user_profile_update", "delete_account")
                }
            }
            // Recommend menu
            1 -> {
                target as HomeFragment
                AnalyticsTracker.logger.logEvent2("menu_click", "recommend")
                // When the fragment has no activity, nothing launches, but the event above has
                // already been logged.
                target.activity?.let {
                    it.startActivity(Intent(it, RecommendedStartActivity::class.java))
                }
            }
            // Upcoming status filter
            2 -> {
                target as PreconMapActivity
                AnalyticsTracker.logger.logEvent2("filter_select", "upcoming")
                target.resetStatusTabs()
                
                // This is the activity's own list, changed in place, so reloadMapData reads the
                // updated statuses.
                val statusList = target.selectedProjectStatusCodes
                if (!target.isRegistrationSelected) {
                    // Not selected yet: select it and add status "2"
                    target.binding.tvUpcoming.setBackgroundResource(R.drawable.shape_precon_map_center_selected)
                    target.binding.tvUpcoming.setTextColor(target.resources.getColor(R.color.color_white))
                    if (!statusList.contains("2")) {
                        statusList.add("2")
                    }
                } else {
                    // Already selected: deselect it, unless it is the only status left
                    if (statusList.size == 1) return
                    target.binding.tvUpcoming.setBackgroundResource(R.drawable.shape_map_center)
                    target.binding.tvUpcoming.setTextColor(target.resources.getColor(R.color.color_gray_dark))
                    if (statusList.contains("2")) {
                        statusList.remove("2")
                    }
                }
                // The flag flips only after the views and list are updated, and the early return
                // above leaves it unchanged.
                target.isRegistrationSelected = !target.isRegistrationSelected
                target.reloadMapData.invoke()
            }
            // Street map mode
            3 -> {
                target as PreconMapSettingsDialog
                // Street gets its selected icon and satellite its normal one, so the two buttons
                // never look selected together.
                val drawableSelected = target.resources.getDrawable(R.drawable.ic_map_settings_street_select)
                val drawableNormal = target.resources.getDrawable(R.drawable.ic_map_settings_satellite_normal)

                target.binding.layoutStreet.setBackgroundResource(R.drawable.shape_map_settings_left_selected)
                target.binding.layoutSatellite.setBackgroundResource(R.drawable.shape_map_settings_right_normal)
                target.binding.tvStreet.setTextColor(target.resources.getColor(R.color.color_white))
                target.binding.tvSatellite.setTextColor(target.resources.getColor(R.color.color_black))
                target.binding.tvSatellite.setCompoundDrawablesWithIntrinsicBounds(drawableNormal, null, null, null)
                target.binding.tvStreet.setCompoundDrawablesWithIntrinsicBounds(drawableSelected, null, null, null)

                // When the presenter is null, the ?. call skips the mode change while the buttons
                // still restyle.
                target.preconPresenter?.setSatelliteMode(false)
            }
            // Sort by price, ascending
            else -> {
                // Every actionType other than 0 to 3 lands here, so it expects a
                // WatchlistSortPopupView.
                target as WatchlistSortPopupView
                target.selectOption(WatchlistSortOption.PRICE_ASCENDING)
            }
        }
    }
}
