package com.garterel.android.ui.map

import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.ui.watched.WatchedListingActivity
import com.garterel.android.utils.ResultCallback
import t7.f_2
import v7.e_2

/**
 * Shared between a MapActivity (filter result) and a WatchedListingActivity (refresh and
 * load-more); each method casts to its own host.
 */
class FilterNameCallback(private val activity: AppCompatActivity) : ResultCallback,
    e_2 {
    override fun onResult(any: Any) {
        val activity = activity as MapActivity
        activity.popWindowFilter.dismiss()
        activity.updateFilters()
        activity.onFiltersChanged.invoke()
    }

    override fun c(refreshLayout: f_2) {
        val activity = activity as WatchedListingActivity
        // The page advances before the request, so load-more asks for the next page.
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

    override fun a(refreshLayout: f_2) {
        val activity = activity as WatchedListingActivity
        activity.reloadListings()
    }
}
