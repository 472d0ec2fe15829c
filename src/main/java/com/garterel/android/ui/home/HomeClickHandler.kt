/*
 * Routes a click to one of four hosts, picked by the kind number given at construction. Kind 0
 * treats the target as a HomeFragment and opens the listing screen, kind 1 as a MapActivity
 * switching to list mode, and kind 2 as a SignUpActivity showing a bottom list of country names.
 * Any other kind treats it as a WebViewActivity and forwards the click to its share button. The
 * target is cast only when a click arrives, so a kind paired with the wrong host fails at click
 * time, not at construction.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.signup.SignUpCallbacks
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.core.PopupInfo

class HomeClickHandler(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // HomeFragment: preview "More" click -> open ListingActivity
                val fragment = target as HomeFragment
                // The section type is fixed, so this click always opens soldBelowBought; the same
                // value is logged in converted form and sent as the "type" extra.
                val type = RecommendListingType.soldBelowBought
                AnalyticsTracker.logger.logEvent("preview_more_click", RecommendListingType.convert(type))
                // A detached fragment has no activity, so nothing is started, although the
                // analytics event has already been logged.
                fragment.activity?.let { activity ->
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                // MapActivity: list mode click
                val activity = target as MapActivity
                AnalyticsTracker.logger.logEvent("list_mode_click")
                // The mode is changed before the view update runs, so the update sees list mode.
                activity.enterListMode()
                activity.updateViewMode()
            }

            2 -> {
                // SignUpActivity: show the selection list
                val activity = target as SignUpActivity
                // The array order sets the row positions that the SignUpCallbacks select listener
                // receives.
                val countryList = activity.countryNames.toTypedArray()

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

                val bottomListDialog = BottomListPopupView(activity)
                // An empty title and a null icon array leave only the country names in the list.
                bottomListDialog.setStringData("", countryList, null)
                // -1 leaves every row unchecked.
                bottomListDialog.setCheckedPosition(-1)
                bottomListDialog.setOnSelectListener(SignUpCallbacks(activity))
                // The options are assigned directly and must be in place before show().
                bottomListDialog.popupInfo = options
                bottomListDialog.show()
            }

            else -> {
                // WebViewActivity click
                (target as WebViewActivity).binding.ivShare.performClick()
            }
        }
    }
}
