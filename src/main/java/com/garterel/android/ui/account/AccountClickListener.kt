/*
 * Runs one of six click behaviours chosen by the integer action given at construction, and each
 * first casts the stored listener to the screen or dialog that action expects. Actions 0 to 4 map
 * to fixed owner types, and any other value is treated as the chat window. If the listener's type
 * does not match the action, onClick throws a ClassCastException.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.chat.HSChatWindowActivity
import com.garterel.android.ui.home.HomeDismissListener
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.HomeFragmentHolder
import com.garterel.android.ui.home.LocationChooseDialog
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ChatLauncher
import com.garterel.android.views.ReviewDialog

/**
 * The listener parameter only carries the owning component for those casts; its context-menu
 * callback is never invoked here.
 */
class AccountClickListener(private val listener: View.OnCreateContextMenuListener, private val action: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            0 -> {
                val fragment = listener as AccountFragment
                ChatLauncher.openChat(fragment.requireContext())
            }
            1 -> {
                val activity = listener as MyProfileActivity
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
            }
            2 -> {
                val self = listener as HomeFragment
                AnalyticsTracker.logEvent("province_select_click")
                // When the fragment is detached, this returns before the dialog is built, though
                // the analytics event above has already been logged.
                val context = self.activity ?: return
                self.chooseDialog = LocationChooseDialog(context).apply {
                    activity = context
                    listener = HomeFragmentHolder(self)
                }
                self.chooseDialog.setOnDismissListener(HomeDismissListener())
                self.chooseDialog.show()
            }
            3 -> {
                val self = listener as MapActivity
                if (self.isSale) {
                    AnalyticsTracker.logEvent("filter_select", "delisted")
                } else {
                    AnalyticsTracker.logEvent("filter_select", "lease_delisted")
                }
                if (self.isDelistedSelected) {
                    // If delisted is selected and only one status is left, the click returns
                    // early. The button, the flag and the filter stay unchanged, so this path
                    // never empties the list, but the event above is still logged.
                    if (self.statusList.size == 1) return
                    self.binding.rightButton.setBackgroundResource(R.drawable.shape_map_right)
                    self.binding.rightButton.setTextColor(self.resources.getColor(R.color.color_gray_dark))
                    // Sale mode toggles "5" and lease mode toggles "6", and the contains checks
                    // keep each entry in the list at most once.
                    if (self.isSale) {
                        if (self.statusList.contains("5")) self.statusList.remove("5")
                    } else {
                        if (self.statusList.contains("6")) self.statusList.remove("6")
                    }
                } else {
                    self.binding.rightButton.setBackgroundResource(R.drawable.shape_map_right_selected)
                    self.binding.rightButton.setTextColor(self.resources.getColor(R.color.color_white))
                    if (self.isSale) {
                        if (!self.statusList.contains("5")) self.statusList.add("5")
                    } else {
                        if (!self.statusList.contains("6")) self.statusList.add("6")
                    }
                }
                // The flag flips only after the list and the button are updated, so refreshFilter
                // and then onFilterChanged see the new state.
                self.isDelistedSelected = !self.isDelistedSelected
                self.refreshFilter()
                self.onFilterChanged()
            }
            4 -> {
                val self = listener as ReviewDialog
                AnalyticsTracker.logEvent("app_review_prompt", "later")
                // This throws if the dialog's listener is null, and the dialog is dismissed only
                // after stopReview returns.
                self.listener!!.activity.webViewViewModel.stopReview("-1")
                self.dismiss()
            }
            else -> {
                val self = listener as HSChatWindowActivity
                self.finish()
            }
        }

    }
}
