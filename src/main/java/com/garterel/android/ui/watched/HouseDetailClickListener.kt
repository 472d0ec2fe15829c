/*
 * Handles taps on child views of rows in WatchedRecentFragment's list and picks an action by the
 * tapped view's id. A row tap opens the listing in a web view, but only when the row has no access
 * restriction. The restriction labels open a login prompt, a terms dialog, or a listing-specific
 * terms dialog. A terms dialog that succeeds reloads the fragment through TosSignCallback.
 */
package com.garterel.android.ui.watched

import com.garterel.android.utils.AnalyticsTracker
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class HouseDetailClickListener(private val fragment: WatchedRecentFragment, private val list: List<HouseDetail>) :
    OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val detail = adapter.data[position] as HouseDetail
        val id = view.id
        if (id == R.id.rl) {
            // A row tap does nothing when any one of these five flags is set.
            if (!detail.isNotAvailable && !detail.isAgreementRequired && !detail.isNeedReLogin && !detail.isLoginRequired && !detail.isPasswordExpired) {
                AnalyticsTracker.logEvent2("preview_click", "recent_view")
                fragment.activity?.let { activity ->
                    WebViewLauncher.openListing(activity, detail.id_listing, detail.seo_suffix)
                }
            }
        } else if (id == R.id.tv_login_required) {
            // The reason passed to showLogin comes from the label's shown text, so any change to
            // those strings changes the branch taken. Any other text gives an empty reason.
            val text = (view as TextView).text.toString()
            if ("Confirm Login" == text) {
                fragment.showLogin("trreb_timeout")
            } else if ("Password Expired" == text) {
                fragment.showLogin("re-validate")
            } else {
                fragment.showLogin("")
            }
        } else if (id == R.id.tv_agreement_required) {
            // This reads the constructor's list rather than adapter.data, so both must hold the
            // same items at the same positions.
            val item = list[position]
            fragment.activity?.let { activity ->
                TosDialog(
                    fragment,
                    fragment.viewLifecycleOwner,
                    activity,
                    item.tos_source,
                    TosSignCallback(fragment)
                ).show()
            }
        } else if (id == R.id.tv_not_available) {
            val item = list[position]
            fragment.context?.let {
                VowTosDialog(
                    item.id_listing,
                    fragment,
                    fragment,
                    it
                ).show()
            }
        }
    }
}
