/*
 * Hands the section's listings, type and pagination to the fragment's bindViews with the
 * constructor's adapter, the llHome1yearPriceGrowth container and the tvSeeMore1yearPriceGrowth
 * view, passing null last.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.Recommend

class HomePriceGrowthSectionBinder(private val homeFragment: HomeFragment, private val adapter: HomeListingAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        homeFragment.bindViews(
            adapter,
            section.list,
            homeFragment.binding.llHome1yearPriceGrowth,
            homeFragment.binding.tvSeeMore1yearPriceGrowth,
            section.type,
            section.pagination,
            null
        )
    }
}
