/*
 * Handles a click for one of several screens, where `action` selects both the type `target` is
 * cast to and the work done. Actions 0 and 2 clear a text field. Action 1 opens a bottom list of
 * country names. Action 3 turns the "sold" status filter on or off, saves the previous state and
 * reloads the list. Any other value switches a NewWatchListDialog to mode 1.
 */
package com.garterel.android.ui.account

import android.view.View
import com.google.firebase.remoteconfig.internal.i_2
import com.garterel.android.R
import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.garterel.android.ui.onetap.OneTapActivity
import com.garterel.android.ui.watched.WatchedFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.NewWatchListDialog
import com.lxj.xpopup.impl.BottomListPopupView
import com.tencent.mmkv.MMKV
import com.lxj.xpopup.core.PopupInfo

/**
 * `target` must be the type that `action` expects; a mismatched pair throws ClassCastException
 * only when the view is clicked.
 */
class AccountActionClickListener2(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as ChangeAccountActivity).run {
                binding.etPhone.setText("")
            }

            1 -> (target as ForgotPasswordActivity).run {
                val options = PopupInfo()
                options.isDismissOnTouchOutside = true
                options.atView = null
                options.touchPoint = null
                options.popupPosition = null
                options.navigationBarColor = 0
                options.hasShadowBg = true
                options.isDestroyOnDismiss = false
                options.animationDuration = -1
                // The items are copied from countryNames at click time, so the list matches its
                // contents when the popup opens.
                val items = countryNames.toTypedArray()
                val itemClickListener = i_2(this)
                val popupView = BottomListPopupView(this)
                // Empty title and no icons; the third argument is the icon array.
                popupView.setStringData("", items, null)
                // A checked position of -1 leaves every row unchecked.
                popupView.setCheckedPosition(-1)
                popupView.setOnSelectListener(itemClickListener)
                popupView.popupInfo = options
                popupView.show()
            }

            2 -> (target as OneTapActivity).run {
                binding.input.setText("")
            }

            3 -> (target as WatchedFragment).run {
                AnalyticsTracker.logger.logEvent("watched_toured_actions_click", "sold")
                // In this branch isLoadMoreEnabled serves as the "sold selected" flag. If
                // removeStatusFilter("sold") returns false, the method returns early, so the flag
                // is not toggled, nothing is saved and the list is not reloaded.
                if (isLoadMoreEnabled) {
                    if (removeStatusFilter("sold")) {
                        binding.soldText.setBackgroundResource(R.drawable.shape_watch_center_normal)
                        binding.soldText.setTextColor(resources.getColor(R.color.app_main_color))
                        binding.recyclerView.scrollToPosition(0)
                    } else return
                } else {
                    binding.soldText.setBackgroundResource(R.drawable.shape_watch_center_selected)
                    binding.soldText.setTextColor(resources.getColor(R.color.color_white))
                    // This check stops a second click from adding "sold" twice.
                    if (!statusFilters.contains("sold")) {
                        statusFilters.add("sold")
                    }
                    binding.recyclerView.scrollToPosition(0)
                }
                val previous = isLoadMoreEnabled
                // Example: the flag is false, so "sold" is added, the flag becomes true and false
                // is saved.
                isLoadMoreEnabled = !previous
                // stores the state from before the toggle
                MMKV.defaultMMKV().encode("watch_unselect_sold", previous)
                // The reload runs after the flag flips, so the first page is loaded with the new
                // filter state.
                loadFirstPage()
            }

            else -> (target as NewWatchListDialog).run {
                // Mode 1 goes with the public icon being selected; ViewActionClickListener later
                // passes this mode to addWatchlist.
                mode = 1
                binding.privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
                binding.publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
            }
        }
    }
}
