/*
 * A click listener whose actionId picks an action on a LifecycleOwner target, with each branch
 * casting the target to the screen class it expects. Some branches open a screen or show a dialog,
 * one checks the stored login name first, and the last one moves from a listing menu dialog to a
 * removal confirmation. The id and the target type must match, or the cast throws when the view is
 * clicked.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.onboard.OnBoardFilterActivity
import com.garterel.android.ui.signup.ProvinceSelectListener
import com.garterel.android.ui.signup.SignUpVerifyCodeActivity
import com.garterel.android.ui.watched.RemoveWatchedConfirmListener
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.ListingMenuDialog
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.core.PopupInfo

class AccountDialogListener(private val target: LifecycleOwner, private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> { val t = target as MyProfileActivity;
                t.startActivity(Intent(t, ChangeContactActivity::class.java)
                    .putExtra("is_email", false))
            }
            1 -> { val t = target as HomeFragment;
                AnalyticsTracker.logEvent("preferences_start")
                // A non-empty "login_name" in the default MMKV store counts as logged in; null or
                // empty shows the login dialog instead of opening the preferences screen.
                if (!MMKV.defaultMMKV().decodeString("login_name").isNullOrEmpty()) {
                    t.startActivity(Intent(t.activity, PersonalizeListingsActivity::class.java))
                } else {
                    t.showLoginDialog("")
                }
            }
            2 -> { val t = target as MapActivity;
                t.showFilter()
            }
            3 -> { val t = target as OnBoardFilterActivity;
                t.finish()
            }
            4 -> { val t = target as SignUpVerifyCodeActivity;
                // If agentBoards is still null, the click does nothing and no province list is
                // shown.
                t.agentBoards?.let { agentBoards ->
                    val provinces = agentBoards.provinces
                    val popupView: BasePopupView = SelectListDialog("Province", provinces, t, ProvinceSelectListener(t))
                    // The popup options are built on a new PopupInfo and attached to the view
                    // before show(), so they apply to this showing.
                    val options = PopupInfo()
                    options.hasShadowBg = true
                    options.customAnimator = null
                    options.onCreated = null
                    options.onDismiss = null
                    options.maxWidth = 0
                    options.enableDrag = true
                    options.isDarkTheme = false
                    options.maxHeight = -1
                    popupView.popupInfo = options
                    popupView.show()
                }
            }
            else -> { val t = target as ListingMenuDialog;
                // imageTransform must already be set on the menu dialog, or the !! throws; its a
                // and b fields are expected to hold the watched listings activity and the
                // HouseDetail being removed.
                val menuData = t.imageTransform!!
                val activity = menuData.a as WatchedListingActivity
                val idListing = (menuData.b as HouseDetail).id_listing
                // Nothing is removed here: the listing id goes to RemoveWatchedConfirmListener,
                // which runs only if the user confirms in this alert.
                HsAlertDialog(
                    activity,
                    "Confirm Removal",
                    "Are you sure you want to remove this listing? You will no longer get any updates.",
                    "Cancel",
                    "Remove",
                    RemoveWatchedConfirmListener(activity, idListing),
                    true
                ).show()
                // The menu dialog is dismissed right after the alert is shown, so the alert
                // remains the only dialog on screen.
                t.dismiss()

            }
        }
    }
}
