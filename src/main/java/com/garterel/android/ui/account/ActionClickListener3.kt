/*
 * Handles clicks for several unrelated screens through one listener: kind picks the branch, and
 * target is cast to the screen type that branch expects. A target that does not match its kind
 * throws a ClassCastException on click, so each instance must be built with a matching pair. Any
 * kind outside 0 to 4 takes the last branch, which clears the new-watchlist name field.
 */
package com.garterel.android.ui.account

import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.ui.watched.WatchedFragment
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.NewWatchListDialog
import com.tencent.mmkv.MMKV

class ActionClickListener3(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as ChangeAccountActivity
                activity.binding.etEmail.setText("")
            }
            // Marks the email tab as active and greys the phone tab, then shows the email input.
            // The phone input is set to GONE so it takes no layout space.
            1 -> {
                val activity = target as ForgotPasswordActivity
                activity.binding.vLineEmail.setBackgroundResource(R.color.app_main_color)
                activity.binding.vLinePhone.setBackgroundResource(R.color.color_cccccc)
                activity.binding.tvEmailTab.setTextColor(activity.resources.getColor(R.color.app_main_color))
                activity.binding.tvPhoneTab.setTextColor(activity.resources.getColor(R.color.color_black))
                activity.binding.etEmail.visibility = View.VISIBLE
                activity.binding.llInputPhone.visibility = View.GONE
            }
            2 -> {
                val dialog = target as ContactUsWithAgentDialog
                val slug = dialog.agentSlug
                // Without a slug there is no agent page to open, so the click neither logs nor
                // navigates.
                if (slug != null) {
                    AnalyticsTracker.logEvent("agent_avatar_click", dialog.gaHsLabel)
                    WebViewLauncher.openAgentPage(dialog.requireContext(), slug, null)
                }
            }
            3 -> {
                val activity = target as OneTapActivity
                AnalyticsTracker.logEvent("third_party_auth_submit", "onetap")
                // The phone and verify code sent to sign-up are the trimmed texts of etPassword
                // and etReferralCode.
                val phone = EditTextUtils.getTrimmedText(activity.binding.etPassword)
                val verifyCode = EditTextUtils.getTrimmedText(activity.binding.etReferralCode)
                // Agent details are only taken over when the agent box is checked
                if (activity.binding.cbIsAgent.isChecked) {
                    activity.brokerageName = EditTextUtils.getTrimmedText(activity.binding.input)
                    activity.province = activity.province
                    activity.boardName = activity.boardValue
                }
                // Values stored in the default MMKV under these keys are sent to sign-up alongside
                // the screen's own agent fields.
                val crackIsAgent = MMKV.defaultMMKV().decodeString("crack_is_agent")
                val crackBrokerageName = MMKV.defaultMMKV().decodeString("cracking_brokerage_name")
                val crackBoardName = MMKV.defaultMMKV().decodeString("crack_board_name")
                val crackLicensedProvince = MMKV.defaultMMKV().decodeString("crack_licensed_province")
                // The loading dialog is shown before the sign-up request starts.
                activity.showLoadingDialog()
                activity.signupModel.googleSignUp(
                    activity.idToken,
                    phone,
                    activity.crackIsAgent,
                    verifyCode,
                    activity.province,
                    activity.boardName,
                    activity.brokerageName,
                    crackIsAgent,
                    crackLicensedProvince,
                    crackBoardName,
                    crackBrokerageName,
                )
            }
            4 -> {
                val fragment = target as WatchedFragment
                AnalyticsTracker.logEvent("watched_toured_actions_click", "sale")
                // isRefreshEnabled acts as the sale filter's selected flag here. When it is true,
                // sale is currently selected and this click deselects it.
                val isSelected = fragment.isRefreshEnabled
                val selectedStatuses = fragment.statusFilters
                if (isSelected) {
                    // If the filter cannot be removed, the click stops here and leaves the button
                    // style, the flag, the stored value and the list unchanged.
                    if (!fragment.removeStatusFilter("sale")) {
                        return
                    }
                    fragment.binding.forSaleText.setBackgroundResource(R.drawable.shape_watch_left_normal)
                    fragment.binding.forSaleText.setTextColor(fragment.resources.getColor(R.color.app_main_color))
                    fragment.binding.recyclerView.scrollToPosition(0)
                } else {
                    fragment.binding.forSaleText.setBackgroundResource(R.drawable.shape_watch_left_selected)
                    fragment.binding.forSaleText.setTextColor(fragment.resources.getColor(R.color.color_white))
                    // Checking first keeps sale from appearing twice in the status list.
                    if (!selectedStatuses.contains("sale")) {
                        selectedStatuses.add("sale")
                    }
                    fragment.binding.recyclerView.scrollToPosition(0)
                }
                // The state before this click is what gets persisted
                val wasSelected = fragment.isRefreshEnabled
                fragment.isRefreshEnabled = !wasSelected
                // Example: sale was selected, so wasSelected is true, the flag becomes false and
                // true is stored. Selecting sale again stores false.
                MMKV.defaultMMKV().encode("watch_unselect_sale", wasSelected)
                // Reloads from the first page with the updated filters, after the list was already
                // scrolled to the top.
                fragment.loadFirstPage()
            }
            else -> {
                val dialog = target as NewWatchListDialog
                dialog.binding.nameInput.setText("")
            }
        }
    }
}
