/*
 * Routes clicks on the child views of home listing cards by view id. The card body opens the
 * listing, the login, agreement and not-available labels open their dialogs, and the dot menu
 * opens ListingDotMenuDialog; these are the same five ids that WatchedAreaAdapter registers as
 * child-clickable. items must be the list the adapter shows, since the click position indexes into
 * it. sectionLabel, recommendType and source tag the analytics events, and host supplies the
 * activity, the fragment manager and the login dialog.
 */
package com.garterel.android.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.listing.ListingDotMenuDialog
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionManager
import storage.KeyValueStore
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class ListingItemChildClickListener(
    private val items: List<HouseDetail>,
    private val sectionLabel: String,
    private val recommendType: Int,
    private val source: String?,
    private val host: HomeFragment
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position outside items ends the click silently.
        val item = items.getOrNull(position) ?: return
        when (view.id) {
            R.id.rl -> {
                // A card with any blocking flag set is ignored here; those states are handled
                // through the label ids below.
                if (!item.isNotAvailable && !item.isAgreementRequired && !item.isNeedReLogin && !item.isLoginRequired && !item.isPasswordExpired) {
                    // Analytics positions are 1-based, so adapter position 0 is reported as 1.
                    val trackerPosition = position + 1
                    val impressionKey = ImpressionManager.buildKey(trackerPosition, item.id_listing, sectionLabel)
                    // The impression may be missing, in which case a null impression id is logged.
                    val impression = ImpressionManager.getInstance().get(impressionKey)
                    val wfhGroup = KeyValueStore.getString("PROJ348_group", "key", "PROJ348_group")
                    if (recommendType == RecommendListingType.Companion.watchedCommunityUpdates) {
                        // For watched community updates, an item with an exclusive tag is logged
                        // under a fixed event name instead of the section label.
                        val event = if (!TextUtils.isEmpty(item.text.hs_exclusive_tag)) "watched_and_exclusive_precon_assignment" else sectionLabel
                        AnalyticsTracker.logTileClick("preview_click", event, item.id_listing, trackerPosition, impression?.id, wfhGroup, source)
                    } else {
                        AnalyticsTracker.logTileClick("preview_click", sectionLabel, item.id_listing, trackerPosition, impression?.id, wfhGroup, source)
                    }
                    // Recommended-for-you clicks log a second event in addition to preview_click.
                    if (recommendType == RecommendListingType.Companion.recommendForYou) {
                        AnalyticsTracker.logTileClick("homepage_recommended_for_you_click", sectionLabel,
                            item.id_listing, trackerPosition, impression?.id, wfhGroup, source)
                    }
                    // Events are logged even when the fragment is detached; only the navigation is
                    // skipped.
                    val activity = host.activity ?: return
                    WebViewLauncher.openListing(activity, item.id_listing, item.seo_suffix, recommendType)
                }
            }
            R.id.tv_login_required -> {
                // The reason passed to the login dialog depends on the exact label text: Confirm
                // Login gives trreb_timeout, Password Expired gives re-validate, and any other
                // text gives an empty reason.
                val text = (view as TextView).text.toString()
                if ("Confirm Login" == text) {
                    host.showLoginDialog("trreb_timeout")
                } else if ("Password Expired" == text) {
                    host.showLoginDialog("re-validate")
                } else {
                    host.showLoginDialog("")
                }
            }
            R.id.tv_agreement_required -> {
                AnalyticsTracker.logEvent("agreement_button_click")
                val activity = host.activity ?: return
                TosDialog(host, host.viewLifecycleOwner, activity, item.tos_source, TosSuccessListener(host)).show()
            }
            R.id.tv_not_available -> {
                val activity = host.activity ?: return
                VowTosDialog(item.id_listing, host, host.viewLifecycleOwner, activity).show()
            }
            R.id.iv_dot_menu -> {
                AnalyticsTracker.logEvent("more_vert_button_click", "listing_card")
                val dialog = ListingDotMenuDialog().apply {
                    arguments = Bundle().apply { putString("listingId", item.id_listing) }
                    // The adapter is cast to a HouseDetail adapter and the position is captured at
                    // click time, and both are handed to the not-interested handler.
                    notInterestedListener = NotInterestedMaskListener(this, this@ListingItemChildClickListener.host, item, adapter as BaseQuickAdapter<HouseDetail, BaseViewHolder>, position)
                }
                dialog.show(host.childFragmentManager, "")
            }
        }
    }
}
