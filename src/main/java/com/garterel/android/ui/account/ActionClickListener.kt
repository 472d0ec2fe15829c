/*
 * Handles a click by branching on kind and casting target to the screen that branch expects. Kind
 * 0 opens feedback from AccountFragment, 1 opens the referral code screen from MyProfileActivity,
 * 2 opens the newly listed listings from HomeFragment, 3 shows or requests the current location in
 * MapActivity, and any other value switches SignUpActivity to its email tab. Both values are fixed
 * when the listener is built, so a target of the wrong type for its kind throws ClassCastException
 * only at click time. The clicked view itself is never read.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.map.ActivityRef
import com.garterel.android.ui.map.LocationPermissions
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.MapPermissionCallback
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import permissions.dispatcher.PermissionUtils

class ActionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as AccountFragment
                fragment.startActivity(Intent(fragment.activity, FeedbackActivity::class.java))
                AnalyticsTracker.logEvent("account_menu_click", "feedback")
            }

            1 -> {
                val activity = target as MyProfileActivity
                activity.startActivity(Intent(activity, ReferralCodeActivity::class.java))
            }

            2 -> {
                val fragment = target as HomeFragment
                // One value feeds both the analytics label, through RecommendListingType.convert,
                // and the type extra of the started intent, so the two always agree.
                val homeFunction = RecommendListingType.newlyListed
                AnalyticsTracker.logEvent(
                    "preview_more_click",
                    RecommendListingType.convert(homeFunction)
                )
                // A fragment not attached to an activity has a null activity, and the click then
                // only logs the event.
                fragment.activity?.let { activity ->
                    activity.startActivity(Intent(activity, ListingActivity::class.java).apply {
                        putExtra("type", homeFunction)
                    })
                }
            }

            3 -> {
                val activity = target as MapActivity
                AnalyticsTracker.logEvent("current_position_click")
                val permissions = LocationPermissions.LOCATION_PERMISSIONS
                // There are three outcomes: with every location permission granted,
                // showCurrentLocation runs; after an earlier denial, a dialog points the user to
                // settings; otherwise the system permission prompt is shown.
                if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
                    activity.showCurrentLocation()
                } else {
                    // In the Android permission API this is true when the user has denied before
                    // without choosing not to be asked again.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)) {
                        HsAlertDialog(
                            activity,
                            "Location Permission Required",
                            "Please enable location permissions in settings.",
                            "Cancel",
                            "Settings",
                            MapPermissionCallback(ActivityRef(activity)),
                            true
                        ).show()
                    } else {
                        // Ask for the location permissions with request code 1
                        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 1)
                    }
                }
            }

            else -> {
                val activity = target as SignUpActivity
                // The email tab's underline and label get the main color and the phone tab's are
                // dimmed, then only the email input stays visible.
                activity.binding.vLineEmail.setBackgroundResource(R.color.app_main_color)
                activity.binding.vLinePhone.setBackgroundResource(R.color.color_cccccc)
                activity.binding.tvEmailTab.setTextColor(
                    activity.resources.getColor(R.color.app_main_color)
                )
                activity.binding.tvPhoneTab.setTextColor(
                    activity.resources.getColor(R.color.color_black)
                )
                activity.binding.etEmail.visibility = View.VISIBLE
                activity.binding.llInputPhone.visibility = View.GONE
            }
        }
    }
}
