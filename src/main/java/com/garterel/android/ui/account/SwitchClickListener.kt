/*
 * Dispatches clicks for several screens through one listener: caseID picks both the action and the
 * type that the untyped host v is cast to, so a caseID paired with the wrong host throws
 * ClassCastException. Case 0 opens notifications, 1 toggles the sold-or-leased map filter, 2 skips
 * the onboarding province step, 3 closes the verify-code screen, and every other value is handled
 * as the review dialog's positive answer.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.onboard.OnBoardActivity
import com.garterel.android.ui.signup.SignUpVerifyCodeActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.ReviewDialog

class SwitchClickListener(val v: Any, val caseID: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseID) {
            0 -> {
                val self = v as MyProfileActivity
                self.startActivity(Intent(self, NotificationActivity::class.java))
            }
            1 -> {
                // Toggles the sold (or leased) listings filter on the map
                val self = v as MapActivity
                // isSoldOnly decides which filter code the toggle adds or removes, "3" when true
                // and "4" otherwise, and which analytics label is sent.
                val soldOnly = self.isSoldOnly
                val selectedFilterTypes = self.selectedFilterTypes
                when (soldOnly) {
                    true -> {
                        AnalyticsTracker.logger.logEvent(
                            "filter_select",
                            "sold"
                        )
                    }
                    else -> {
                        AnalyticsTracker.logger.logEvent(
                            "filter_select",
                            "leased"
                        )
                    }
                }
                if (!self.isFilterOn) {
                    // When the filter is turned on, the selected background variant depends on
                    // whether the filter has de-listed entries. The code is added only if absent,
                    // so the list holds no duplicate.
                    if (self.mapFilter?.hasDeListed() == true) {
                        self.binding.soldFilterToggle.setBackgroundResource(R.drawable.shape_map_center_selected)
                    } else {
                        self.binding.soldFilterToggle.setBackgroundResource(R.drawable.shape_map_filter_only_sold_selected)
                    }
                    self.binding.soldFilterToggle.setTextColor(self.resources.getColor(R.color.color_white))
                    if (soldOnly) {
                        if (!selectedFilterTypes.contains("3")) {
                            selectedFilterTypes.add("3")
                        }
                    } else {
                        if (!selectedFilterTypes.contains("4")) {
                            selectedFilterTypes.add("4")
                        }
                    }
                } else {
                    // Turning the filter off is refused when only one type remains selected. The
                    // method returns before any change, so isFilterOn stays true and markers are
                    // not refreshed; for example, with the list ["3"] in sold mode, the click does
                    // nothing beyond the analytics event.
                    if (selectedFilterTypes.size == 1) {
                        return
                    }
                    if (self.mapFilter?.hasDeListed() == true) {
                        self.binding.soldFilterToggle.setBackgroundResource(R.drawable.shape_map_center)
                    } else {
                        self.binding.soldFilterToggle.setBackgroundResource(R.drawable.shape_map_filter_only_sold)
                    }
                    self.binding.soldFilterToggle.setTextColor(self.resources.getColor(R.color.color_gray_dark))
                    if (soldOnly) {
                        if (selectedFilterTypes.contains("3")) {
                            selectedFilterTypes.remove("3")
                        }
                    } else {
                        if (selectedFilterTypes.contains("4")) {
                            selectedFilterTypes.remove("4")
                        }
                    }
                }
                // The flag flips only after the list update; then markers are redrawn before
                // onFilterChanged is notified.
                self.isFilterOn = !self.isFilterOn
                self.refreshMarkers()
                self.onFilterChanged()
            }
            2 -> {
                val self = v as OnBoardActivity
                AnalyticsTracker.logger.logEvent(
                    "onboarding_action",
                    "province_skip"
                )
                self.onBoardViewModel.updateProfileShowOnBoard()
            }
            3 -> {
                val self = v as SignUpVerifyCodeActivity
                self.finish()
            }
            else -> {
                val self = v as ReviewDialog
                AnalyticsTracker.logger.logEvent(
                    "app_review_prompt",
                    "enjoy_yes"
                )
                // listener must be non-null here. The review is stopped on the web view model
                // before the platform review flow is shown and the dialog is dismissed.
                val vm = self.listener!!.activity.webViewViewModel
                vm.stopReview("15")
                self.listener!!.activity.showPlayReviewFlow()
                self.dismiss()
            }
        }
    }
}
