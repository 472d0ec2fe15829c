/*
 * One child-click listener that serves two screens, chosen by kind. Kind 0 handles the region
 * dropdown in AddWatchCommunityActivity, and any other value handles listing rows in
 * WatchedPropertiesActivity. Picking a region cascades: the first municipality of that region is
 * selected, then the first community of that municipality. The activity's labels, communityId and
 * submit button are updated along the way, and community details load with a camera move. The
 * listing branch follows the same rules as the notes listener but has no note editing.
 */
package com.garterel.android.ui.watched

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RegionFilter
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.ui.webview.WebViewLauncher
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class WatchedItemChildClickListener(
    val activity: AppCompatActivity,
    val kind: Int
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The activity cast depends on kind, so kind 0 must come with an AddWatchCommunityActivity
        // and any other value with a WatchedPropertiesActivity.
        when (kind) {
            0 -> {
                val communityActivity = activity as AddWatchCommunityActivity
                val regionAdapter = adapter as BaseQuickAdapter<out RegionFilter, *>
                val item = regionAdapter.data[position]
                // Only the checkbox view acts. Taps on other views in a region row are ignored.
                if (view.id == R.id.cb_filter) {
                    communityActivity.dropdown?.dismiss()
                    // Single selection: every region is cleared before the tapped one is checked.
                    for (region in regionAdapter.data) {
                        region.checked = false
                    }
                    item.checked = true

                    communityActivity.binding.tvRegion.text = item.name
                    var hasRegionFilter = false
                    // Finds the municipality list by region id. If several entries match, the last
                    // one wins.
                    communityActivity.municipalityFilters?.forEach {
                        if (it.region.id == item.id) {
                            hasRegionFilter = true
                            communityActivity.municipalities = it.municipality_list
                        }
                    }
                    // With no matching entry the municipality list is emptied, so stale options
                    // from the previous region are not kept.
                    if (!hasRegionFilter) {
                        communityActivity.municipalities = emptyList()
                    }
                    // The first municipality is checked and shown. Checked flags on the others are
                    // not reset here.
                    val municipalityFilter = if (communityActivity.municipalities.isNotEmpty()) {
                        communityActivity.municipalities[0].apply { this.checked = true }.also {
                            communityActivity.binding.tvMunicipality.text = it.name
                        }
                    } else {
                        communityActivity.binding.tvMunicipality.text = ""
                        null
                    }

                    // With no municipalities the method stops here, leaving the community label,
                    // communityId and submit state as they were. For example, a region with no
                    // entries clears only the municipality label.
                    if (municipalityFilter == null) {
                        return
                    }
                    var hasCommunityFilter = false
                    // Same lookup as above, keyed by municipality id.
                    communityActivity.communityFilters?.forEach {
                        if (it.id_municipality == municipalityFilter.id) {
                            hasCommunityFilter = true
                            communityActivity.communities = it.list
                        }
                    }
                    if (!hasCommunityFilter) {
                        communityActivity.communities = emptyList()
                    }
                    if (communityActivity.communities.isNotEmpty()) {
                        communityActivity.communities[0].apply {
                            this.checked = true
                            communityActivity.binding.tvCommunity.text = this.name
                            // communityId is set before loadCommunityDetail, which is passed that
                            // value as a string.
                            communityActivity.communityId = id
                            communityActivity.setSubmitEnabled(true)
                            communityActivity.mapViewModel.loadCommunityDetail(communityActivity.communityId.toString())
                            // The camera moves to the first community's map coordinates.
                            communityActivity.moveCamera(this.map.lat, this.map.lon)
                        }
                    } else {
                        communityActivity.binding.tvCommunity.text = ""
                        // With no community, -1 marks that nothing is selected and submit is
                        // disabled.
                        communityActivity.communityId = -1
                        communityActivity.setSubmitEnabled(false)
                    }
                }
            }
            else -> {
                val activity = activity as WatchedPropertiesActivity

                val detailAdapter = adapter as BaseQuickAdapter<out HouseDetail, *>
                val houseDetail = detailAdapter.data[position]
                when (view.id) {
                    R.id.rl -> {
                        // Rows in a restricted state do not open the preview. Analytics tags this
                        // branch "areas".
                        if (houseDetail.isNotAvailable
                            || houseDetail.isAgreementRequired
                            || houseDetail.isNeedReLogin
                            || houseDetail.isLoginRequired
                            || houseDetail.isPasswordExpired
                        ) {
                            return
                        }
                        AnalyticsTracker.logger.log("preview_click", "areas")
                        WebViewLauncher.openListing(
                            activity,
                            houseDetail.id_listing,
                            houseDetail.seo_suffix
                        )

                    }
                    R.id.tv_login_required -> {
                        val btnText = (view as TextView).text.toString()
                        // Same label-to-argument mapping as the notes screen.
                        if ("Confirm Login" == btnText) {
                            activity.showLoginDialog("trreb_timeout")
                        } else if ("Password Expired" == btnText) {
                            activity.showLoginDialog("re-validate")
                        } else {
                            activity.showLoginDialog("")
                        }
                    }
                    R.id.tv_agreement_required -> {
                        // The activity fills the first three dialog arguments. Acceptance goes to
                        // WatchedPropertiesTosListener.
                        val tosDialog = TosDialog(
                            activity,
                            activity,
                            activity,
                            houseDetail.tos_source,
                            WatchedPropertiesTosListener(activity)
                        )
                        tosDialog.show()
                    }
                    R.id.tv_not_available -> {
                        val tosDialog = VowTosDialog(
                            houseDetail.id_listing,
                            activity,
                            activity,
                            activity
                        )
                        tosDialog.show()
                    }
                }
            }
        }
    }
}
