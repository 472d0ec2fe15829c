/*
 * Hands the section's listings, type and pagination to the fragment's bindViews with the
 * constructor's adapter, the llHomeNewlyListed container and the tvSeeMoreNewlyListed view,
 * passing null last.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.Recommend

class HomeNewlyListedSectionBinder(private val homeFragment: HomeFragment, private val adapter: HomeListingAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        homeFragment.bindViews(
            adapter,
            section.list,
            homeFragment.binding.llHomeNewlyListed,
            homeFragment.binding.tvSeeMoreNewlyListed,
            section.type,
            section.pagination,
            null
        )
    }
}
