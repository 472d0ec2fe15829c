/*
 * Handles clicks by actionType for a target typed Any, so it can be a dialog, an activity or a
 * fragment, and each branch casts it. Branches close screens, forward Okay to the add-email
 * callback, open a board picker for the chosen province, toggle the sold filter, or act on the
 * listing behind a ListingMenuDialog. The sold toggle keeps its state in the fragment, stores it
 * in MMKV and reloads the notes.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.map.housephoto.HousePhotoListDetailActivity
import com.garterel.android.ui.onboard.OnBoardFilterActivity
import com.garterel.android.ui.signup.BoardSelectListener
import com.garterel.android.ui.signup.SignUpVerifyCodeActivity
import com.garterel.android.ui.watched.WatchNotesFragment
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.ListingMenuDialog
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV

/**
 * With the type Any, nothing ties target to actionType at compile time, and a mismatched cast
 * throws.
 */
class DialogActionClickListener constructor(val target: Any, val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            // "Okay" in the add-email-later dialog
            0 -> {
                target as AddEmailLaterDialog
                // The callback runs while the dialog is still showing; cancelable is always true
                // in AddEmailLaterDialog, so the dismiss always follows.
                target.cb.onOkay()
                if (target.cancelable) {
                    target.dismiss()
                }
            }
            1 -> {
                target as NotificationActivity
                target.finish()
            }
            2 -> {
                target as HousePhotoListDetailActivity
                target.finish()
            }
            // Skip city selection during onboarding
            3 -> {
                target as OnBoardFilterActivity
                AnalyticsTracker.logger.logEvent2("onboarding_action", "city_skip")
                // Skipping only calls the view model here; this branch does not finish the
                // activity.
                target.onBoardViewModel.updateProfileShowOnBoard()
            }
            // Board list for the selected province
            4 -> {
                target as SignUpVerifyCodeActivity
                // The province label's text is the key matched against each province_text.
                val boardText = target.signupVerifyCodeBinding.tvProvince.text.toString()
                if (!TextUtils.isEmpty(boardText)) {
                    // A null agentBoards gives an empty loop. Each province whose text matches
                    // opens its own popup with that province's boards, and BoardSelectListener
                    // receives the choice.
                    for (data in target.agentBoards?.provinces ?: mutableListOf()) {
                        if (data.province_text == boardText) {
                            XPopup.Builder(target)
                                .asCustom(
                                    SelectListDialog(
                                        "Board name",
                                        data.boards,
                                        target,
                                        BoardSelectListener(target)
                                    )
                                )
                                .show()
                        }
                    }
                }
            }
            // Toggle the "sold" filter
            5 -> {
                target as WatchNotesFragment
                AnalyticsTracker.logger.logEvent2("watched_notes_actions_click", "sold")
                // Here loadMoreEnabled serves as the sold-selected flag: when it is true, this
                // click removes the sold filter and restores the normal style.
                if (target.loadMoreEnabled) {
                    // If the removal reports false, the views, flag, stored value and list all
                    // stay as they were.
                    if (!target.removeStatusFilter("sold")) {
                        return
                    }
                    target.binding.soldText.setBackgroundResource(R.drawable.shape_watch_center_normal)
                    target.binding.soldText.setTextColor(target.resources.getColor(R.color.app_main_color))
                    // Scrolls to the top so the reloaded list is viewed from its start.
                    target.binding.recyclerView.scrollToPosition(0)
                } else {
                    target.binding.soldText.setBackgroundResource(R.drawable.shape_watch_center_selected)
                    target.binding.soldText.setTextColor(target.resources.getColor(R.color.color_white))
                    // The contains check keeps "sold" from being added twice.
                    if (!target.statusFilters.contains("sold")) {
                        target.statusFilters.add("sold")
                    }
                    target.binding.recyclerView.scrollToPosition(0)

                }
                target.loadMoreEnabled = !target.loadMoreEnabled
                // Stores the state from before the toggle
                MMKV.defaultMMKV().encode("watch_unselect_sold", !target.loadMoreEnabled)
                // The reload runs after the flag and the filters have both changed.
                target.loadWatchedNotes()
            }
            else -> {
                val dialog = target as ListingMenuDialog
                // The !! throws NullPointerException when imageTransform is unset, and each cast
                // below throws if its field holds another type.
                val tag = dialog.imageTransform!!
                val activity = tag.a as WatchedListingActivity
                val detail = tag.b as HouseDetail
                // If any one of these flags is set, the login dialog opens instead of the
                // watchlist fetch.
                if (detail.isNotAvailable
                    || detail.isAgreementRequired
                    || detail.isNeedReLogin
                    || detail.isLoginRequired
                    || detail.isPasswordExpired
                ) {
                    activity.showLoginDialog("")
                } else {
                    activity.showLoadingDialog()
                    activity.watchedViewModel.getMultipleWatchList(detail.id_listing)
                }
                // The menu closes in both branches.
                dialog.dismiss()
            }
        }
    }
}
