/*
 * Routes a click to one of seven handlers chosen by actionCode, casting listener to the activity,
 * fragment or dialog that handler expects. Codes 0, 3, 4 and 5 each open a screen, close one or
 * make a single model call. Code 2 toggles the map's left filter and keeps the selected type list
 * and the toggle's look in step. Code 1 posts a market reload event and moves the main screen to
 * the market tab. A listener whose type does not match its code throws when clicked.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.onboard.OnBoardActivity
import com.garterel.android.ui.signup.SignUpTermsOfUseActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.ReviewDialog
import org.greenrobot.eventbus.EventBus

/**
 * Click listener that runs one of several handlers on [listener],
 * chosen by [actionCode].
 */
class MultiActionClickListener3(val listener: android.view.View.OnCreateContextMenuListener, val actionCode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> run {
                val activity = listener as MyProfileActivity
                activity.startActivity(Intent(activity, ChangeNameActivity::class.java))
            }
            1 -> run {
                val fragment = listener as HomeFragment
                AnalyticsTracker.logEvent("more_stats_click")
                EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
                // fragment.activity must be a non-null MainActivity here, so a detached fragment
                // makes this cast throw.
                val parentActivity = fragment.activity as MainActivity
                val bottomNavigationView = parentActivity.bottomNavigationView
                bottomNavigationView.setSelectedItemId(R.id.navigation_market)
            }
            2 -> {
            val activity = listener as MapActivity
            // isSaleMode decides which type id the left toggle stands for, "1" in sale mode and
            // "2" otherwise, and it also picks the logged filter value.
            val tmpLeftSale = activity.isSaleMode
                val tmpStrings = activity.selectedTypes
                val logger = AnalyticsTracker
                if (tmpLeftSale) {
                    logger.logEvent("filter_select","sale")
                }else {
                    logger.logEvent("filter_select","lease")
                }
                if (!activity.isLeftSelected){
                    activity.binding.leftToggle.setBackgroundResource(R.drawable.shape_map_left_selected)
                    activity.binding.leftToggle.setTextColor(activity.resources.getColor(R.color.color_white))
                    if (tmpLeftSale) {
                        // An id is added only if it is absent, so repeated clicks never put
                        // duplicates in the list.
                        if (!tmpStrings.contains("1")) tmpStrings.add("1")
                    } else {
                        if (!tmpStrings.contains("2")) tmpStrings.add("2")
                    }
                }else {
                    // keep at least one type selected
                    if (tmpStrings.size == 1) {
                        // Deselecting is refused when one type remains, and the return also skips
                        // the flag flip and onFilterChanged. For example, selectedTypes ["1"] in
                        // sale mode with the toggle on stays unchanged.
                        return
                    }
                    activity.binding.leftToggle.setBackgroundResource(R.drawable.shape_map_left)
                    activity.binding.leftToggle.setTextColor(activity.resources.getColor(R.color.color_gray_dark))
                    if (tmpLeftSale) {
                        if (tmpStrings.contains("1")) tmpStrings.remove("1")
                    } else {
                        if (tmpStrings.contains("2")) tmpStrings.remove("2")
                    }
                }
                // The flag flips only after the list and the toggle look are updated, so
                // onFilterChanged sees the new selection.
                activity.isLeftSelected = !activity.isLeftSelected
                activity.onFilterChanged.invoke()
            }
            3 -> run {
                val activity = listener as HousePhotoListActivity
                activity.finish()
            }
            4 -> run {
                val activity = listener as OnBoardActivity
                activity.onBoardViewModel.updateProfileShowOnBoard()
            }
            5 -> run {
                val activity = listener as SignUpTermsOfUseActivity
                activity.finish()
            }
            else -> run {
                val dialog = listener as ReviewDialog
                AnalyticsTracker.logEvent("app_review_prompt", "enjoy_no")
                // dialog.listener must be set before this click, or the non-null assertion throws;
                // this local name shadows the constructor's listener.
                val listener = dialog.listener!!
                listener.activity.webViewViewModel.stopReview("10")
                listener.activity.showImproveAlert()
                dialog.dismiss()
            }
        }
    }

}
