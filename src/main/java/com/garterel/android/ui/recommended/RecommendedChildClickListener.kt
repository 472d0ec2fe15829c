/*
 * Routes taps on a listing row's child views by view id. Tapping the row opens the listing in a
 * web view unless one of its access flags is set. The status labels instead open a login dialog, a
 * terms dialog or a VOW terms dialog for the listing. The login dialog's mode is chosen from the
 * text the tapped label shows.
 */
package com.garterel.android.ui.recommended

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class RecommendedChildClickListener(private val activity: RecommendedCommunityActivity) : OnItemChildClickListener {

    @SuppressLint("NonConstantResourceId")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes every adapter item is a HouseDetail, indexed directly by position.
        val houseDetail = adapter.data[position] as HouseDetail
        when (view.id) {
            R.id.rl -> {
                // Any of these five states stops navigation, leaving the matching status label as
                // the way forward.
                if (houseDetail.isNotAvailable || houseDetail.isAgreementRequired || houseDetail.isNeedReLogin || houseDetail.isLoginRequired || houseDetail.isPasswordExpired)
                    return

                WebViewLauncher.openListing(
                    activity,
                    houseDetail.id_listing,
                    houseDetail.seo_suffix,
                    source = "recommendcommunities"
                )
            }
            R.id.tv_login_required -> {
                val tvLoginRequired = view as TextView
                val tipsStr = tvLoginRequired.text.toString()

                // Matches the exact label text: "Confirm Login" gives trreb_timeout, "Password
                // Expired" gives re-validate, and any other text passes an empty string.
                if ("Confirm Login" == tipsStr) {
                    activity.showLoginDialog("trreb_timeout")
                } else if ("Password Expired" == tipsStr) {
                    activity.showLoginDialog("re-validate")
                } else {
                    activity.showLoginDialog("")
                }
            }
            R.id.tv_agreement_required -> {
                // Success is handed to a TosSuccessListener built on the same activity.
                TosDialog(
                    activity,
                    activity,
                    activity,
                    houseDetail.tos_source,
                    RecommendedCommunityActivity.TosSuccessListener(activity)
                ).show()
            }
            R.id.tv_not_available -> {
                VowTosDialog(
                    houseDetail.id_listing,
                    activity,
                    activity,
                    activity
                ).show()
            }
        }
    }

}
