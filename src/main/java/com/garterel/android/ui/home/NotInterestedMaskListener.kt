/*
 * Handles the not-interested toggle from a listing's menu sheet. The sheet is dismissed first, and
 * a user with no stored login name is sent to the login dialog with nothing else done. Marking
 * removes the row at once and sets the fragment's page to 1. Once ListingModel's flag request
 * calls back, it refreshes the not-interested store and reloads recommendForYou from page 1.
 * Unmarking only refreshes the not-interested list through the fragment's view model after the
 * flag request.
 */
package com.garterel.android.ui.home

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.model.HouseDetail
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.listing.ListingDotMenuDialog
import com.garterel.android.ui.notinterested.NotInterestedRepository
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.garterel.android.utils.AnalyticsTracker
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking

class NotInterestedMaskListener(
    private val sheet: ListingDotMenuDialog,
    private val fragment: HomeFragment,
    private val house: HouseDetail,
    private val adapter: BaseQuickAdapter<HouseDetail, BaseViewHolder>,
    private val position: Int,
) : ListingDotMenuDialog.NotInterestedListener {

    override fun onNotInterestedChanged(marked: Boolean) {
        sheet.dismissSafely()

        // A missing or empty login_name counts as logged out.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            fragment.showLoginDialog("")
            return
        }

        if (marked) {
            AnalyticsTracker.logger.logEvent("mask_as_not_interested", "marked_not_interested")
            // The row goes away locally before the server call finishes, and position is the index
            // captured when this listener was built.
            adapter.removeAt(position)
            adapter.notifyDataSetChanged()

            // Refresh Home Page list from page 1
            fragment.page = 1
            // Once the server has the mark: the Not Interested list, then the Home Page list that
            // is filtered by it, so neither is the old one.
            fragment.listingModel.flagListingNotInterested(house.id_listing, true) {
                // runBlocking blocks whichever thread runs this callback until the fetch returns.
                runBlocking { NotInterestedRepository.fetchNotInterestedListings() }
                fragment.homeViewModel
                    .loadHomeRecommendList(RecommendListingType.recommendForYou, fragment.page)
            }
        } else {
            AnalyticsTracker.logger.logEvent("mask_as_not_interested", "unmarked_not_interested")
            // The home list is not reloaded here; only the not-interested list is fetched again.
            fragment.listingModel.flagListingNotInterested(house.id_listing, false) {
                fragment.notInterestedViewModel.fetchNotInterestedListings()
            }
        }
    }
}
