/*
 * Hands the section's listings, type and pagination to the fragment's bindViews with the
 * constructor's adapter, the llHomeFeaturedListings container and the tvSeeMoreFeaturedListings
 * view, passing null last.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.Recommend

class HomeFeaturedListingsSectionBinder(private val homeFragment: HomeFragment, private val adapter: HomeListingAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        homeFragment.bindViews(
            adapter,
            section.list,
            homeFragment.binding.llHomeFeaturedListings,
            homeFragment.binding.tvSeeMoreFeaturedListings,
            section.type,
            section.pagination,
            null
        )
    }
}
