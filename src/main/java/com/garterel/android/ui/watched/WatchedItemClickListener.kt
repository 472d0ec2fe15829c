/*
 * Sends taps inside a watched listing card to the right action based on the child view id. The
 * card body opens the listing in a web view. The login, agreement and not-available buttons each
 * open the dialog that matches their state. Card and agreement taps also log analytics events.
 */
package com.garterel.android.ui.watched

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class WatchedItemClickListener(private val listFragment: WatchedFragment) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, childView: View, position: Int) {
        val houseDetail = adapter.data[position] as HouseDetail
        if (childView.id == R.id.rl) {
            // The blocking flags are read from listFragment.selectedItems at the same position,
            // not from the adapter data, so both lists must share the same indexing.
            val item = listFragment.selectedItems[position] as HouseDetail
            // 添加一个点击房源卡片的日志
            if (!item.isNotAvailable && !item.isAgreementRequired && !item.isNeedReLogin &&
                !item.isLoginRequired && !item.isPasswordExpired
            ) {
                // This runs only when no blocking flag is set, so a tap on a blocked card does
                // nothing.
                AnalyticsTracker.logger.logEvent2("preview_click", "watched_toured")
                // The listing is opened only while the fragment is attached to an activity.
                listFragment.activity?.let {
                    WebViewLauncher.openListing(
                        it,
                        houseDetail.id_listing,
                        houseDetail.seo_suffix
                    )
                }
            }
        } else if (childView.id == R.id.tv_login_required) {
            val text = (childView as TextView).text.toString()
            // The button label picks the login reason: "Confirm Login" gives "trreb_timeout",
            // "Password Expired" gives "re-validate", and any other label gives an empty reason.
            if ("Confirm Login" == text) {
                listFragment.showLoginDialog("trreb_timeout")
            } else if ("Password Expired" == text) {
                listFragment.showLoginDialog("re-validate")
            } else {
                listFragment.showLoginDialog("")
            }
        } else if (childView.id == R.id.tv_agreement_required) {
            AnalyticsTracker.logger.logEvent2("agreement_button_click")
            // The terms dialog gets the listing's tos_source and a TosAcceptCallback tied to the
            // fragment.
            listFragment.activity?.let { activity ->
                TosDialog(
                    listFragment,
                    activity,
                    activity,
                    houseDetail.tos_source,
                    TosAcceptCallback(listFragment)
                ).show()
            }
        } else if (childView.id == R.id.tv_not_available) {
            val context = listFragment.context
            // The dialog is skipped when the fragment has no context, that is, when it is
            // detached.
            if (context != null) {
                VowTosDialog(houseDetail.id_listing, listFragment, listFragment, context).show()
            }
        }
    }
}
