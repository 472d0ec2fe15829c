package com.garterel.android.ui.map

import android.view.View
import com.garterel.android.model.MapSearchV3List

/** Observer 11 of MapReadyCallback: the list view page. */
internal class MapListPageObserver(private val activity: MapActivity) : (MapSearchV3List?) -> Unit {
    override fun invoke(value: MapSearchV3List?) {
        // One page of the list view: rows, total and pages of ten.
        val page = value ?: return
        val rows = page.houseList ?: emptyList()
        activity.listAdapter.setList(rows)
        activity.binding.tvListingCount.text =
            if (page.total <= 1) "${page.total} Listing in total" else "${page.total} Listings in total"
        activity.binding.pageControlView.pageCount = (page.total + 9) / 10
        activity.binding.pageControlView.currentPage = activity.currentPage
        activity.binding.loadingView.visibility = View.GONE
    }
}
