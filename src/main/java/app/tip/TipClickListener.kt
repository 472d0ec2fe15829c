/*
 * Handles clicks for several unrelated screens, with the constructor's `type` selecting the branch
 * and the matching cast of `target`. Type 0 dismisses a popup through a shared reference. Types
 * 1–3 swap or clear input fields on account and contact screens. Type 4 closes an activity. Any
 * other value toggles the delisted status filter on the watched list, persists the previous state
 * and reloads from the first page. Each branch's cast throws if `target` has the wrong class.
 */
package app.tip

import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.account.ChangeAccountActivity
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.listing.ContactUsWithAgentDialog
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watched.WatchedFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

// Shared click listener; [type] selects which screen's click is handled.
class TipClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The reference can still be empty when the click arrives (the tip popup fills it
                // only after showing), so the safe call then does nothing.
                target as Ref.ObjectRef<DropdownPopup>
                target.element?.dismiss()
            }
            1 -> {
                target as ChangeAccountActivity
                // This reads the flag but never changes it, so the layout flips only if the
                // activity updates `isPhoneInputVisible`; the label always names the option not
                // shown.
                if (target.isPhoneInputVisible) {
                    target.binding.llPhone.visibility = View.GONE
                    target.binding.rlEmail.visibility = View.VISIBLE
                    target.binding.tvChangeSignIn.text = "Change sign-in account to phone number"
                } else {
                    target.binding.llPhone.visibility = View.VISIBLE
                    target.binding.rlEmail.visibility = View.GONE
                    target.binding.tvChangeSignIn.text = "Change sign-in account to email"
                }
            }
            2 -> {
                // Selects the phone tab: main-colour underline and text on phone, grey underline
                // and black text on email, phone input shown and email hidden.
                target as ForgotPasswordActivity
                target.binding.vLinePhone.setBackgroundResource(R.color.app_main_color)
                target.binding.vLineEmail.setBackgroundResource(R.color.color_cccccc)
                target.binding.tvEmailTab.setTextColor(target.getResources().getColor(R.color.color_black))
                target.binding.tvPhoneTab.setTextColor(target.getResources().getColor(R.color.app_main_color))
                target.binding.etEmail.setVisibility(View.GONE)
                target.binding.llInputPhone.setVisibility(View.VISIBLE)
            }
            3 -> {
                target as ContactUsWithAgentDialog
                target.binding.etMessage.setText("")
            }
            4 -> {
                target as WatchedAreaActivity
                target.finish()
            }
            else -> {
                // Reached by every type other than 0–4, including negative values.
                target as WatchedFragment
                val mLocation = "watched_toured_actions_click"
                val mAction = "delisted"
                AnalyticsTracker.logEvent(mLocation, mAction)
                // Here `isVisibleToUser` acts as the delisted filter's selected state: true means
                // deselect, false means select.
                if (target.isVisibleToUser) {
                    // If removing "other" fails, the click ends here, with no style change,
                    // toggle, persisted value or reload.
                    if (!target.removeStatusFilter("other")) {
                        return
                    }
                    target.binding.deListedText.setBackgroundResource(R.drawable.shape_watch_right_normal);
                    target.binding.deListedText.setTextColor(target.getResources().getColor(R.color.app_main_color));
                    target.binding.recyclerView.scrollToPosition(0);
                } else {
                    target.binding.deListedText.setBackgroundResource(R.drawable.shape_watch_right_selected);
                    target.binding.deListedText.setTextColor(target.getResources().getColor(R.color.color_white));
                    // Prevents a duplicate "other" entry when selecting.
                    if (!target.statusFilters.contains("other")) {
                        target.statusFilters.add("other")
                    }
                    target.binding.recyclerView.scrollToPosition(0);
                }
                val wasVisible = target.isVisibleToUser
                target.isVisibleToUser = !wasVisible
                // The value before toggling is what gets persisted.
                val mmkv = MMKV.defaultMMKV()
                // For example, selecting the filter (false to true) stores false.
                mmkv.encode("watch_unselect_de_listed", wasVisible)
                // Reloads from the first page so the list reflects the changed filter.
                target.loadFirstPage()
            }
        }
    }

}
