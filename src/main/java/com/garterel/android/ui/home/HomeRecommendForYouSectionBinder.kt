/*
 * Turns on the adapter's dot menu, then binds recommended listings to llRecommendForYou and its
 * see-more view through bindViews. It is the only section binder here that passes the section's
 * recsys_version.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.Recommend

class HomeRecommendForYouSectionBinder(private val homeFragment: HomeFragment, private val adapter: WatchedAreaAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        adapter.showDotMenu = true

        homeFragment.bindViews(
            adapter,
            section.list,
            homeFragment.binding.llRecommendForYou,
            homeFragment.binding.tvSeeMoreRecommendForYou,
            section.type,
            section.pagination,
            section.recsys_version
        )
    }
}
