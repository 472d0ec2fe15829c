/*
 * A click listener that switches on actionId, casts its untyped target to the screen that branch
 * needs, and runs that screen's action. The largest branch builds the map's school filter popup:
 * it inflates the layout, looks up every required view, restores each toggle from SharedPrefs,
 * attaches the listeners and then shows the popup over the map. The other branches open a screen,
 * log analytics, or show the login dialog. Any id outside 0 to 4 goes to WebViewActivity's more
 * button handler, and a target of the wrong type throws ClassCastException on click.
 */
package com.garterel.android.ui.account

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.garterel.android.R
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.map.CatholicSchoolCheckListener
import com.garterel.android.ui.map.ElementarySchoolToggleListener
import com.garterel.android.ui.map.MapSchoolShowSwitchListener
import com.garterel.android.ui.map.MatchScoreCheckListener
import com.garterel.android.ui.map.PublicSchoolToggleListener
import com.garterel.android.ui.map.SecondarySchoolCheckListener
import com.garterel.android.ui.signup.SignUpActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.SharedPrefs
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.SwitchButton
import androidx.viewbinding.ViewBindings
import logging.Logger2

class AccountMenuListener(private val target: Any, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            // The About screen is started before the analytics event is logged, so the event still
            // records the tap even though the screen change is already queued.
            0 -> { val t = target as AccountFragment;
                t.startActivity(Intent(t.activity, AboutActivity::class.java))
                AnalyticsTracker.logEvent(eventName = "account_menu_click",label="about")
            }
            1 -> { val t = target as MyProfileActivity;
                t.startActivity(Intent(t, ChangeAccountActivity::class.java))
            }
            2 -> { val t = target as HomeFragment
                val watchedCommunityUpdates = RecommendListingType.convert(RecommendListingType.watchedCommunityUpdates)
                AnalyticsTracker.logEvent(eventName = "preview_more_click", label = watchedCommunityUpdates)
                t.activity?.let { activity ->
                    val type = RecommendListingType.watchedCommunityUpdates
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }
            3 -> { val t = target as MapActivity
                AnalyticsTracker.logEvent(eventName = "school_click")
                val popWindowView: View = t.layoutInflater.inflate(R.layout.popwindow_map_school, null, false)
                // 依次查找弹窗中的控件，缺少任一控件时抛出异常
                val cbCatholic = ViewBindings.findChildViewById(popWindowView, R.id.cb_catholic) as AppCompatCheckBox?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.cb_catholic))
                val cbElementary = ViewBindings.findChildViewById(popWindowView, R.id.cb_elementary) as AppCompatCheckBox?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.cb_elementary))
                val cbMatchScore = ViewBindings.findChildViewById(popWindowView, R.id.cb_match_score) as AppCompatCheckBox?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.cb_match_score))
                val cbPublic = ViewBindings.findChildViewById(popWindowView, R.id.cb_public) as AppCompatCheckBox?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.cb_public))
                val cbSecondary = ViewBindings.findChildViewById(popWindowView, R.id.cb_secondary) as AppCompatCheckBox?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.cb_secondary))
                val closeSchoolSettingsImageView = ViewBindings.findChildViewById(popWindowView, R.id.iv_close_school_settings) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.iv_close_school_settings))
                ViewBindings.findChildViewById(popWindowView, R.id.ll) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.ll))
                val showSchoolSwitchButton = ViewBindings.findChildViewById(popWindowView, R.id.sb_show_schools) as SwitchButton?
                    ?: throw NullPointerException("Missing required view with ID: " + popWindowView.resources.getResourceName(R.id.sb_show_schools))
                // The root of the inflated layout must be a RelativeLayout. measure(0, 0) passes
                // UNSPECIFIED specs, so the view works out its natural size before it is placed in
                // the popup.
                val schoolView = popWindowView as RelativeLayout
                schoolView.measure(0, 0)
                // Each checked state is restored before its listener is attached, so restoring the
                // saved value does not fire the listener. Catholic, secondary, public and
                // elementary default to true, and match score defaults to false.
                cbCatholic.setChecked(SharedPrefs.getBoolean("map_pop_school_school_catholic", true))
                cbCatholic.setOnCheckedChangeListener(CatholicSchoolCheckListener(t))
                cbMatchScore.setChecked(
                    SharedPrefs.getBoolean(
                        "map_pop_school_school_matchscore", false))
                cbMatchScore.setOnCheckedChangeListener(MatchScoreCheckListener(t))
                cbSecondary.setChecked(SharedPrefs.getBoolean("map_pop_school_school_secondary", true))
                cbSecondary.setOnCheckedChangeListener(SecondarySchoolCheckListener(t))
                cbPublic.setChecked(SharedPrefs.getBoolean("map_pop_school_school_public", true))
                cbPublic.setOnCheckedChangeListener(PublicSchoolToggleListener(t))
                cbElementary.setChecked(
                    SharedPrefs.getBoolean("map_pop_school_school_elementary", true))
                cbElementary.setOnCheckedChangeListener(ElementarySchoolToggleListener(t))
                // The show schools switch defaults to false, and like the checkboxes it is set
                // before MapSchoolShowSwitchListener is attached.
                val showSchool = SharedPrefs.getBoolean("map_pop_school_show", false)
                Logger2.log("showSchool: $showSchool")
                showSchoolSwitchButton.setChecked(showSchool)
                closeSchoolSettingsImageView.setOnClickListener(ViewActionClickListener(t, 3))
                showSchoolSwitchButton.setOnCheckedChangeListener(MapSchoolShowSwitchListener(t))
                // The popup is sized full width and wraps its content in height, and the
                // background is dimmed to half opacity.
                val builder = DropdownPopup.DropdownPopupBuilder(t)
                val popup = builder.popup
                popup.contentView = schoolView
                builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT)
                popup.dimBackground = true
                popup.dimAmount = 0.5f
                // The built popup is stored on the activity's popWindowFilter, replacing any
                // earlier one, and is read back from there to be shown.
                t.popWindowFilter = builder.build()
                // The full display height is used as the y offset from the top; on a 2400 px tall
                // display the popup is asked to appear 2400 px below the top edge.
                val height = t.windowManager.defaultDisplay.height
                val popWindowFilter = t.popWindowFilter
                val mapView = t.binding.mapView
                val context = popWindowFilter.context
                // 仅在宿主Activity仍然有效时显示弹窗
                if (context != null && context is Activity) {
                    if (!context.isFinishing && !context.isDestroyed) {
                        val contentView = popWindowFilter.contentView
                        // The content view is detached from any current parent first, because
                        // Android throws IllegalStateException when a view that already has a
                        // parent is added to another window.
                        if (contentView != null) {
                            val parent = contentView.parent as ViewGroup?
                            parent?.removeView(popWindowFilter.contentView)
                        }
                        popWindowFilter.popupWindow?.showAtLocation(mapView, Gravity.TOP, 0, height)
                    }
                }
            }
            4 -> { val t = target as SignUpActivity;
                AnalyticsTracker.logEvent(eventName = "login_button_click")
                // A single LoginFragment is created on first use and reused, and it is shown only
                // when it is not already added, so repeated taps do not stack dialogs.
                if (t.loginFragment == null) {
                    t.loginFragment = LoginFragment()
                }
                if (t.loginFragment?.isAdded == false) {
                    t.loginFragment?.show(t.supportFragmentManager, "")
                }
            }
            else ->  WebViewActivity.handleMoreBtnClick(target as WebViewActivity,view)
        }
    }
}
