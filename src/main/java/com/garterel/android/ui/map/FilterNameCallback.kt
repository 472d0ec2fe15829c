/*
 * One activity reference serves two screens. As a ResultCallback it closes the map's filter popup
 * and reloads the filters. As a refresh or load-more listener it pages the watched listings
 * screen. Each method casts the reference to the screen it expects, so a wrong screen throws
 * ClassCastException.
 */
package com.garterel.android.ui.map

import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.ResultCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class FilterNameCallback(private val activity: AppCompatActivity) : ResultCallback,
    OnRefreshLoadMoreListener {
    override fun onResult(any: Any?) {
        val activity = activity as MapActivity
        activity.popWindowFilter.dismiss()
        activity.updateFilters()
        activity.onFiltersChanged.invoke()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val activity = activity as WatchedListingActivity
        // The page counter is advanced before the request, so each load-more fetches the following
        // page.
        activity.page++
        if (activity.isWatchList) {
            val viewModel = activity.watchedViewModel
            viewModel.watchListListings(
                activity.page, activity.listingTypes,
                activity.userId, null, null, false
            )
        } else {
            val watchedViewModel = activity.watchedViewModel
            watchedViewModel.watchlistSubscribeListings(
                activity.page, activity.userId, null, null, false
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = activity as WatchedListingActivity
        activity.reloadListings()
    }
}
