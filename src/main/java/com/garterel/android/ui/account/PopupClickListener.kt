/*
 * Routes clicks for several screens through one listener: kind picks the branch, and target is
 * cast to that branch's type, so a mismatched pair throws a ClassCastException. The branches open
 * a country picker, request a password reset code, clear the contact dialog's message, call b with
 * an empty string on e5, open a province picker, and zoom the watched-area map in for any kind
 * above 4. Both pickers use the same PopupInfo settings and pass selections to listeners built
 * around the activity.
 */
package com.garterel.android.ui.account

import android.view.View
import com.google.android.gms.measurement.internal.e5
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.BottomListPopupView
import org.maplibre.android.camera.CameraUpdateFactory

class PopupClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as ChangeAccountActivity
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
                // Converted to an array because setStringData takes its items as an array.
                val countryNames = activity.countryNames.toTypedArray()
                // The country the user picks from the list is delivered to this adapter, which
                // wraps the activity.
                val listener = ActivityListenerAdapter(activity)
                val popupView = BottomListPopupView(activity)
                // Empty title, the country names as items and no checked position
                popupView.setStringData("", countryNames, null)
                popupView.setCheckedPosition(-1)
                popupView.setOnSelectListener(listener)
                // The popup has a shadow background and no anchor, and it is destroyed on dismiss,
                // so each click builds a new list.
                popupView.popupInfo = options
                popupView.show()
            }
            1 -> {
                val activity = target as ForgotPasswordActivity
                activity.showLoadingDialog()
                // The email input's visibility decides the channel. ActionClickListener3 kind 1,
                // for example, makes it visible when the email tab is chosen.
                if (activity.binding.etEmail.visibility == View.VISIBLE) {
                    activity.email = EditTextUtils.getTrimmedText(activity.binding.etEmail)
                    // The unused channel's fields are set to null, so the activity keeps only the
                    // channel the reset code was requested through.
                    activity.phone = null
                    activity.countryCode = null
                    activity.forgotPasswordModel.resetCode(activity.email!!)
                    // Returning here keeps the phone request below from also running.
                    return
                }
                // Phone path: the trimmed number and country code are stored, the email is
                // cleared, and both stored values are sent.
                activity.phone = EditTextUtils.getTrimmedText(activity.binding.etPhone)
                activity.countryCode = activity.binding.tvCountryCode.text.toString().trim()
                activity.email = null
                activity.forgotPasswordModel.resetCode(
                    phoneNumber = activity.phone!!,
                    countryCode = activity.countryCode!!,
                )
            }
            2 -> {
                val dialog = target as ContactUsWithAgentDialog
                dialog.binding.etMessage.setText("")
            }
            3 -> {
                val dialog = target as e5
                dialog.b("")
            }
            4 -> {
                val activity = target as OneTapActivity
                // Nothing opens while agentBoards is null. The chosen province is handed to
                // ProvinceSelectListener.
                activity.agentBoards?.let { boards ->
                    val popupView: BasePopupView = SelectListDialog(
                        "Province",
                        boards.provinces,
                        activity,
                        OneTapActivity.ProvinceSelectListener(activity),
                    )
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
            else -> {
                val activity = target as WatchedAreaActivity
                // Animates the map camera in by one zoom level.
                activity.mapLibreMap.animateCamera(CameraUpdateFactory.zoomIn())
            }
        }
    }
}
