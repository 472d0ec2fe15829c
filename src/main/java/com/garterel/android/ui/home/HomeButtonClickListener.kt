/*
 * One click listener serves several screens, and the integer kind fixed at construction picks both
 * the branch that runs and the type that activity is cast to. A mismatched pair compiles, but it
 * throws ClassCastException on the first click. The branches open a web page, switch the login
 * form to phone entry, handle the location permission on the map, toggle the delisted filter on
 * the watched list, or dismiss a share menu.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.google.android.gms.measurement.internal.n9
import com.garterel.android.R
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.precon.ActivityWeakRef
import com.garterel.android.ui.map.precon.LocationPermissionCallback
import com.garterel.android.ui.map.precon.LocationPermissions
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.ShareWatchListMenuDialog
import com.tencent.mmkv.MMKV
import app.window.PermissionHelper
import permissions.dispatcher.PermissionUtils
import java.util.Arrays

/**
 * activity is typed Any so one class can hold fragments, activities and dialogs, and each branch
 * casts it to the type that branch expects.
 */
class HomeButtonClickListener(val activity: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Opens the web view screen from the home fragment, passing a fixed terms page address
            // under the "web_view_url" extra.
            0 -> {
                (activity as HomeFragment).startActivity(Intent(activity.activity, WebViewActivity::class.java).apply {
                    putExtra("web_view_url", "https://www.company.example/blog-en/terms-of-use/")
                })
            }
            // Switches the login form to phone mode by highlighting the phone tab, greying the
            // email tab, hiding the email field and showing phone input. HomeClickListener later
            // reads etEmail visibility to choose between email and phone sign-in.
            1 -> {
                val l = activity as LoginFragment
                l.binding.vLinePhone.setBackgroundResource(R.color.app_main_color)
                l.binding.vLineEmail.setBackgroundResource(R.color.color_cccccc)
                l.binding.tvEmailTab.setTextColor(l.resources.getColor(R.color.color_black))
                l.binding.tvPhoneTab.setTextColor(l.resources.getColor(R.color.app_main_color))
                l.binding.etEmail.visibility = View.GONE
                l.binding.llInputPhone.visibility = View.VISIBLE
            }
            2 -> {
                val h = activity as PreconMapActivity
                // The event is logged before any permission check, so every tap counts whatever
                // the permission state.
                AnalyticsTracker.logger.logEvent2("current_position_click")
                val permissions = LocationPermissions.locationPermissions

                when {
                    // Arrays.copyOf takes only the first two entries of the permission array. If
                    // the array held fewer, the copy would be padded with nulls.
                    PermissionUtils.hasSelfPermissions(h, *Arrays.copyOf(permissions, 2)) -> {
                        // Permission is already granted, so the activity's own location check
                        // takes over.
                        h.checkLocationPermission()
                    }
                    // After an earlier denial, a dialog offers to open the settings instead of a
                    // system prompt.
                    PermissionUtils.shouldShowRequestPermissionRationale(h, *Arrays.copyOf(permissions, 2)) -> {
                        val preconMapViewWeakRef = ActivityWeakRef(h)
                        HsAlertDialog(
                            h,
                            "Location Permission Required",
                            "Please enable location permissions in settings.",
                            "Cancel",
                            "Settings",
                            LocationPermissionCallback(preconMapViewWeakRef),
                            true
                        ).show()
                    }
                    else -> {
                        // This branch requests the whole permission array, not just the first two
                        // entries, using request code 2.
                        PermissionHelper.requestPermissions(h, permissions, 2)
                    }
                }
            }
            3 -> {
                (activity as n9).b("")

            }
            // Toggles the delisted filter. A true showUpdatedLabel means delisted is selected, so
            // the branch deselects it; otherwise it selects it and makes sure "other" is in the
            // list types.
            4 -> {
                val h = activity as WatchedListingActivity
                AnalyticsTracker.logger.logEvent2("watched_listing_actions", "delisted")
                val showUpdatedLabel = h.showUpdatedLabel
                val listingTypes = h.listingTypes
                if (showUpdatedLabel) {
                    // If removal fails, the click does nothing at all: no style change, no flip,
                    // nothing stored, no reload.
                    if (!h.removeListingType("other")) {
                        return
                    }
                    h.binding.tvDelisted.setBackgroundResource(R.drawable.shape_watch_right_normal)
                    h.binding.tvDelisted.setTextColor(h.resources.getColor(R.color.app_main_color))
                } else {
                    h.binding.tvDelisted.setBackgroundResource(R.drawable.shape_watch_right_selected)
                    h.binding.tvDelisted.setTextColor(h.resources.getColor(R.color.color_white))
                    // The contains check stops a second tap from adding "other" twice.
                    if (!listingTypes.contains("other")) {
                        listingTypes.add("other")
                    }
                }
                val previousShowUpdatedLabel = h.showUpdatedLabel
                h.showUpdatedLabel = !previousShowUpdatedLabel
                // The stored flag is the state before toggling, i.e. whether delisted is now unselected
                MMKV.defaultMMKV().encode("watch_unselect_de_listed", previousShowUpdatedLabel)
                // Reloading comes last so that the query sees the updated listingTypes and flag.
                h.reloadListings()
            }
            else -> (activity as ShareWatchListMenuDialog).dismiss()
        }
    }
}
