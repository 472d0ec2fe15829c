/*
 * Dispatches clicks for several screens through one listener: kind picks the branch, and target is
 * cast to that branch's type, so a mismatched pair throws a ClassCastException on click. The
 * branches submit a change of sign-in account, clear the contact dialog's name, close the Roomvo
 * web view, open a board picker for the chosen province, and zoom the watched-area map out. Kinds
 * beyond 4 clear a watchlist edit name.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.map.housephoto.RoomvoWebViewActivity
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.lxj.xpopup.core.BasePopupView
import app.binding.WatchlistEditBinding
import org.maplibre.android.camera.CameraUpdateFactory
import com.lxj.xpopup.core.PopupInfo

class DispatchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as ChangeAccountActivity
                // The loading dialog is shown before either request is made.
                activity.showLoadingDialog()
                // The visible input decides the channel. The phone path sends the trimmed number
                // with the trimmed country code text, and the email path sends only the email.
                // Both pass the activity's stored verifyCode.
                if (activity.isPhoneInputVisible) {
                    val phone = EditTextUtils.getTrimmedText(activity.binding.etPhone)
                    val countryCode = activity.binding.tvCountryCode.text.toString().trim()
                    activity.accountViewModel.changeSignInUser(activity.verifyCode, phoneNumber = phone, countryCode = countryCode)
                    AnalyticsTracker.logEvent("user_profile_update", "change_account_phone")
                } else {
                    val email = EditTextUtils.getTrimmedText(activity.binding.etEmail)
                    activity.accountViewModel.changeSignInUser(activity.verifyCode, email)
                    AnalyticsTracker.logEvent("user_profile_update", "change_account_email")
                }
            }
            1 -> {
                val dialog = target as ContactUsWithAgentDialog
                dialog.binding.etName.setText("")
            }
            2 -> {
                val activity = target as RoomvoWebViewActivity
                AnalyticsTracker.logEvent("detail_photoswiper_redesign_close")
                activity.finish()
            }
            3 -> {
                val activity = target as OneTapActivity
                val province = activity.binding.tvSelectProvince.text.toString()
                // With no province label, or while agentBoards is still null, nothing opens.
                if (!TextUtils.isEmpty(province)) {
                    activity.agentBoards?.let { boards ->
                        for (board in boards.provinces) {
                            // Every province entry whose text equals the label opens its own board
                            // list, so two entries with the same name would open one popup each.
                            if (board.province_text == province) {
                                // Picking a board is handed to BoardSelectListener, which wraps
                                // the activity.
                                val popupView: BasePopupView = SelectListDialog(
                                    "Board name",
                                    board.boards,
                                    activity,
                                    OneTapActivity.BoardSelectListener(activity),
                                )
                                // The popup gets a shadow background and no anchor view or touch
                                // point. It is destroyed on dismiss, so each click builds a fresh
                                // popup.
                                val options = PopupInfo().apply {
                                    hasShadowBg = true
                                    atView = null
                                    touchPoint = null
                                    popupCallback = null
                                    animationType = 0
                                    isDestroyOnDismiss = true
                                    isDarkTheme = false
                                    maxWidth = -1
                                }
                                popupView.popupInfo = options
                                popupView.show()
                            }
                        }
                    }
                }
            }
            4 -> {
                val activity = target as WatchedAreaActivity
                // Animates the map camera out by one zoom level.
                activity.mapLibreMap.animateCamera(CameraUpdateFactory.zoomOut())
            }
            else -> {
                // In this branch, target is a view binding rather than a screen.
                val binding = target as WatchlistEditBinding
                binding.nameInput.setText("")
            }
        }
    }
}
