/*
 * Dispatches a click to one of five actions chosen by the constructor's id, casting target to the
 * screen or dialog that action needs. The branches open a web page or the agent list, confirm
 * removal of a profile phone, wire up the map filter panel's buttons, or close an alert dialog.
 * The map branch puts new listeners on the filter view each time it runs. It then posts a step
 * that uses the screen height.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.map.FiltersSelectedCallback
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.MapBedroomFilterCallback
import com.garterel.android.ui.map.MapFilterSelectionCallback
import com.garterel.android.ui.map.FilterNameCallback
import com.garterel.android.ui.map.MapViewClickListener
import com.garterel.android.ui.map.ScreenHeightRunnable
import com.garterel.android.ui.map.propertype.ClearOrRadioClickListener
import com.garterel.android.ui.map.propertype.DeleteFilterClickListener
import com.garterel.android.ui.map.propertype.ShowFilterNameDialogAltClickListener
import com.garterel.android.ui.map.propertype.ShowFilterNameDialogClickListener
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import storage.KeyValueStore

// Shared click listener; id selects which screen's handler runs on target.
class AccountViewClickListener(val target: View.OnCreateContextMenuListener, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
          0 -> {
            val activity = (target as AccountFragment).activity
            if (activity != null) {
              val intent = Intent(activity, WebViewActivity::class.java)
              // The careers link is read from KeyValueStore. A missing value is sent as an empty
              // string, so the extra is never null.
              val url = KeyValueStore.getString("url_join_us", "key", "url_join_us")
              intent.putExtra("web_view_url", url ?: "")
              activity.startActivity(intent)
            }
            // Logged even when the fragment has no activity and nothing was opened.
            AnalyticsTracker.logger.logEvent2("account_menu_click", "careers")
          }
          1 -> {
            val profileActivity = (target as MyProfileActivity)
            val tvPhone = profileActivity.binding.tvPhoneNumber
            val phone = tvPhone.text.toString().trim()
            // Only quotes the phone number in the dialog. RemovePhoneListener does the removal
            // once the user confirms.
            HsAlertDialog(profileActivity, "Are you sure?",
              "This will delete the contact phone:$phone.", "Cancel", "Sure",
              MyProfileActivity.RemovePhoneListener(profileActivity), cancelable = true).show()
          }
          2 -> {
            val fragment = target as HomeFragment
            AnalyticsTracker.logger.logEvent2("agent_team_see_more_click")
            val activity = fragment.activity
            // The agent list opens only while the fragment is attached to an activity; the click
            // is still logged either way.
            if (activity != null) {
              WebViewLauncher.openAgents(activity, null)
            }
          }
          3 -> {
            val activity = (target as MapActivity)
            // mapFiltersView must be non-null here. Each block gives one or two filter buttons a
            // listener bound to a fresh callback on this activity, replacing any listener set
            // earlier.
            activity.mapFiltersView!!.apply {
              val callback = MapFilterSelectionCallback(activity)
              binding.btnDeleteFilter.setOnClickListener(DeleteFilterClickListener(this, activity, callback))
            }
            activity.mapFiltersView!!.apply {
              val callback = FiltersSelectedCallback(activity)
              // Both save buttons share one FiltersSelectedCallback but are given different dialog
              // listeners.
              binding.btnSaveFilter.setOnClickListener(ShowFilterNameDialogClickListener(this, activity, callback))
              binding.btnSaveFilterAlt.setOnClickListener(ShowFilterNameDialogAltClickListener(this, activity, callback))
            }
            activity.mapFiltersView!!.apply {
              val callback = MapBedroomFilterCallback(activity)
              // MapViewClickListener is built with selector 2 and the bedroom filter callback.
              binding.btnClear.setOnClickListener(MapViewClickListener(callback, 2))
            }
            activity.mapFiltersView!!.apply {
              val callback = FilterNameCallback(activity)
              // ClearOrRadioClickListener takes its selector first, here 0, followed by the filter
              // view and the callback.
              binding.btnRadio.setOnClickListener(ClearOrRadioClickListener(0, this, callback))
            }
            AnalyticsTracker.logger.logEvent2("filter_select", "filters")
            // The display height in pixels is read now, for example 2340, and handed to a runnable
            // that runs later from mapLayout's queue.
            val screenHeight = activity.resources.displayMetrics.heightPixels
            activity.binding.mapLayout.post(ScreenHeightRunnable(activity, screenHeight))
          }
          else -> {
            val existDialog = target as HsAlertDialog
            // The cancel event is logged only for dialogs that carry a map controller.
            if (existDialog.mapController != null) {
              AnalyticsTracker.logger.logEvent2("popup_submit", "rae_unavailable_tip_cancel")
            }
            // A dialog that is not cancelable stays open, so this click then has no visible
            // effect.
            if (existDialog.cancelable) {
              existDialog.dismiss()
            }
          }
        }
    }
}
