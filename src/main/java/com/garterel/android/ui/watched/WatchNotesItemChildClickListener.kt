/*
 * Handles taps on child views of a notes row. It first reads the row's trimmed note text and item,
 * then dispatches on the tapped view's id. Depending on the id, it opens the listing page, shows a
 * login, terms or availability dialog, toggles the row's edit mode, or saves the note. Each
 * edit-state change calls notifyItemChanged so that the row is rebound.
 */
package com.garterel.android.ui.watched

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.account.EditTextUtils
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class WatchNotesItemChildClickListener(val fragment: WatchNotesFragment) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The note field is read for every tapped id, but only the save branch uses the text.
        val holder = adapter.recyclerView?.findViewHolderForLayoutPosition(position) as BaseViewHolder?
        val editText = holder?.getViewOrNull<View>(R.id.et_note) as EditText
        val note = EditTextUtils.getTrimmedText(editText)

        val detailAdapter = adapter as BaseQuickAdapter<out HouseDetail, *>
        // The item comes from the adapter's data at the same position as the tap.
        val houseDetail = detailAdapter.data[position]
        when (view.id) {
            R.id.rl -> {
                // This branch reads the fragment's details list rather than the adapter data, so
                // both must line up by position.
                val detail = fragment.details[position]
                // Rows in any restricted state do not open the preview. Those states are handled
                // by their own buttons below.
                if (detail.isNotAvailable
                    || detail.isAgreementRequired
                    || detail.isNeedReLogin
                    || detail.isLoginRequired
                    || detail.isPasswordExpired
                ) {
                    return
                }

                AnalyticsTracker.logger.log(
                    "preview_click",
                    "watched_notes"
                )
                // If the fragment is no longer attached to an activity, nothing is opened.
                fragment.activity?.let {
                    WebViewLauncher.openListing(
                        it,
                        houseDetail.id_listing,
                        houseDetail.seo_suffix
                    )
                } ?: return
            }

            R.id.tv_login_required -> {
                // The button label chooses the reLogin argument: "Confirm Login" gives
                // "trreb_timeout", "Password Expired" gives "re-validate", and any other label
                // gives an empty string.
                val btnText = (view as TextView).text.toString()
                if ("Confirm Login" == btnText) {
                    fragment.showLoginDialog("trreb_timeout")
                } else if ("Password Expired" == btnText) {
                    fragment.showLoginDialog("re-validate")
                } else {
                    fragment.showLoginDialog("")
                }
            }

            R.id.tv_agreement_required -> {
                AnalyticsTracker.logger.log("agreement_button_click")
                fragment.activity?.let {
                    // Accepting the terms is reported to WatchedTosAcceptListener, which holds
                    // this fragment.
                    val tosDialog = TosDialog(
                        fragment,
                        it,
                        it,
                        houseDetail.tos_source,
                        WatchedTosAcceptListener(fragment)
                    )
                    tosDialog.show()
                } ?: return
            }

            R.id.tv_not_available -> {
                fragment.context?.let {
                    val tosDialog = VowTosDialog(
                        houseDetail.id_listing,
                        fragment,
                        fragment,
                        it
                    )
                    tosDialog.show()
                } ?: return
            }

            R.id.ll_pin_show -> {
                AnalyticsTracker.logger.log(
                    "watched_notes_actions_click",
                    "edit_note"
                )
                // Showing and adding a note both switch the row into edit mode and differ only in
                // the analytics label.
                houseDetail.isEdit = true
                adapter.notifyItemChanged(position)
            }

            R.id.ll_pin_a_note -> {
                AnalyticsTracker.logger.log(
                    "watched_notes_actions_click",
                    "add_note"
                )
                houseDetail.isEdit = true
                adapter.notifyItemChanged(position)
            }

            R.id.tv_cancel -> {
                // Leaves houseDetail.note as it was and only leaves edit mode.
                houseDetail.isEdit = false
                adapter.notifyItemChanged(position)
            }

            R.id.tv_save_note -> {
                houseDetail.isEdit = false
                // The local note is updated before the view-model call, so the row shows the new
                // text when it rebinds, whatever the request's outcome.
                houseDetail.note = note
                fragment.watchedViewModel.addWatchNote(houseDetail.id_listing, note)
                adapter.notifyItemChanged(position)
            }
        }
    }
}
