/*
 * Hands the section's listings, type and pagination to the fragment's bindViews with the given
 * WatchedAreaAdapter, the llWatchedCommunityUpdates container and its see-more view, passing null
 * last.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.Recommend

class HomeWatchedCommunityUpdatesSectionBinder(private val homeFragment: HomeFragment, private val adapter: WatchedAreaAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        homeFragment.bindViews(
            adapter,
            section.list,
            homeFragment.binding.llWatchedCommunityUpdates,
            homeFragment.binding.tvSeeMoreWatchedCommunityUpdates,
            section.type,
            section.pagination,
            null
        )
    }
}
