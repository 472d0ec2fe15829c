/*
 * Serves two unrelated callbacks, and the three constructor values are cast differently by each
 * one. A label click needs a LabelsView, a PreconMapMoreFiltersView and a ContextProviderCallback.
 * An item child click needs the listing list, a ListingActivity and a source string. Wiring an
 * instance to the other callback fails with a ClassCastException at the casts. The label path
 * updates the bedroom filter, saves it and then calls perform(). The card path sends analytics or
 * opens a dialog or the listing, depending on which view was tapped.
 */
package com.garterel.android.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.MapFilterIdName
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.listing.ListingDotMenuDialog
import com.garterel.android.ui.map.precon.ContextProviderCallback
import com.garterel.android.ui.map.precon.PreconMapMoreFiltersView
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionManager
import com.tencent.mmkv.MMKV
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import storage.KeyValueStore

/**
 * Shared listener: handles label clicks of the precon bedroom filter and
 * child clicks on listing cards, depending on the captured values.
 */
class LabelFilterListener(
    val first: Any?,
    val second: Any?,
    val third: Any?
) : OnItemChildClickListener, LabelsView.OnLabelClickListener {
    /**
     * Label 0 acts as an "all" choice that excludes the others. Tapping it selects only label 0,
     * and tapping any other label deselects label 0.
     */
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val labelsView = first as LabelsView
        val filterLayout = second as PreconMapMoreFiltersView
        val callback = third as ContextProviderCallback
        if (position == 0) {
            labelsView.setSelects(position)
        } else {
            val selects = labelsView.getSelectLabels()
            // Passing a boxed Integer removes the value 0, not the first element of the list.
            selects.remove(Integer.valueOf(0))
            labelsView.setSelects(selects)
        }
        var selectDatas = labelsView.getSelectLabelDatas<Any>()
        // An empty selection falls back to label 0.
        if (selectDatas.size == 0) {
            labelsView.setSelects(0)
            selectDatas = labelsView.getSelectLabelDatas<Any>()
        }
        // True when every label except 0 is selected. For example, labels [all, 1, 2, 3, 4] with
        // all four numbers chosen give 4 - 1 == 5 - 2, so the selection collapses back to label 0.
        if (selectDatas.size - 1 == labelsView.getLabels<Any>().size - 2) {
            labelsView.setSelects(0)
            selectDatas = labelsView.getSelectLabelDatas<Any>()
        }
        filterLayout.selectedBedrooms?.clear()
        for (data in selectDatas) {
            filterLayout.selectedBedrooms?.add((data as MapFilterIdName).id.toString())
        }
        // Saves the selected indices as a comma string. For example, [1, 3] becomes "1,3".
        val result = labelsView.getSelectLabels().toString().replace("[", "").replace("]", "").replace(" ", "")
        MMKV.defaultMMKV().encode("PreconMapFilterLayout_V2labelsBeadroom",result)
        // Runs only after the bedroom filter and the stored selection are both updated.
        callback.perform()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = first as List<*>
        val activity = second as ListingActivity
        val source = third as String?
        val item = data.getOrNull(position) as HouseDetail?
        if (item != null) {
            val viewId = view.id
            if (viewId == R.id.rl) {
                // A tap on the card body does nothing while any of these five flags is set. Those
                // states are handled by their own buttons below.
                if (!item.isNotAvailable && !item.isAgreementRequired && !item.isNeedReLogin
                    && !item.isLoginRequired && !item.isPasswordExpired) {
                    val type = RecommendListingType.convert(activity.listingType)
                    val manager = ImpressionManager.getInstance()
                    // Analytics positions are 1-based, so adapter position 0 is reported as 1. The
                    // same number is used to build the impression key.
                    val listingPosition = position + 1
                    // When no impression is stored for this key, the events carry a null
                    // impression id.
                    val impression = manager.get(ImpressionManager.buildKey(listingPosition, item.id_listing, type))
                    val group = KeyValueStore.getString("PROJ348_group", "key", "PROJ348_group")
                    if (activity.listingType == RecommendListingType.watchedCommunityUpdates) {
                        // Watched-community cards that have an exclusive tag are reported under a
                        // separate event type instead of the converted listing type.
                        AnalyticsTracker.trackListingEvent(
                            "preview_click",
                            if (TextUtils.isEmpty(item.text.hs_exclusive_tag)) type
                            else "watched_and_exclusive_precon_assignment",
                            item.id_listing, listingPosition, impression?.id, group, source
                        )
                    } else {
                        AnalyticsTracker.trackListingEvent(
                            "preview_click", type, item.id_listing, listingPosition,
                            impression?.id, group, source
                        )
                    }
                    // Sent in addition to the preview_click event above.
                    if (activity.listingType == RecommendListingType.recommendForYou) {
                        AnalyticsTracker.trackListingEvent(
                            "homepage_recommended_for_you_click", type, item.id_listing, listingPosition,
                            impression?.id, group, source
                        )
                    }
                    WebViewLauncher.openListing(activity, item.id_listing, item.seo_suffix, activity.listingType)
                    return
                }
            } else {
                if (viewId == R.id.tv_login_required) {
                    // The button text picks the login reason: "Confirm Login" gives
                    // "trreb_timeout", "Password Expired" gives "re-validate", and any other text
                    // gives an empty reason.
                    val text = (view as TextView).text.toString()
                    if ("Confirm Login" == text) {
                        activity.showLoginDialog("trreb_timeout")
                        return
                    }
                    if ("Password Expired" == text) {
                        activity.showLoginDialog("re-validate")
                        return
                    }
                    activity.showLoginDialog("")
                    return
                }
                if (viewId == R.id.tv_agreement_required) {
                    // When the terms are accepted, TosAcceptCallback reloads the listing from page
                    // 1.
                    TosDialog(activity, activity, activity, item.tos_source, TosAcceptCallback(activity)).show()
                    return
                }
                if (viewId == R.id.tv_not_available) {
                    VowTosDialog(item.id_listing, activity, activity, activity).show()
                    return
                }
                if (viewId == R.id.iv_dot_menu) {
                    AnalyticsTracker.trackEvent("more_vert_button_click", "listing_card")
                    val listingId = item.id_listing
                    val bundle = Bundle()
                    bundle.putString("listingId", listingId)
                    val menu = ListingDotMenuDialog()
                    menu.arguments = bundle
                    // The callback receives the adapter and position so that the not-interested
                    // action can refer to this row.
                    val menuCallback = ListingActivity.DotMenuCallback(menu, item, activity, adapter, position)
                    menu.notInterestedListener = menuCallback
                    menu.showSafely(activity.supportFragmentManager, "")
                }
            }
        }
    }
}
