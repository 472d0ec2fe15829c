/*
 * Styles the customize control by whether the section's filter is the default. It then binds the
 * just-sold listings to llHomeJustSold and tvSeeMoreJustSold through the fragment's bindViews,
 * passing null as the last argument.
 */
package com.garterel.android.ui.home

import com.garterel.android.R
import com.garterel.android.model.Recommend

class HomeJustSoldSectionBinder(private val homeFragment: HomeFragment, private val adapter: HomeListingAdapter) :
    Function1<Recommend, Unit> {

    override fun invoke(section: Recommend) {

        val binding = homeFragment.binding
        // A default filter gets the plain icon, the outlined background and main-color text; a
        // changed filter gets the changed icon, the filled background and white text.
        if (section.filter_is_default) {
            binding.customizeIcon.setBackgroundResource(R.drawable.ic_customize)
            binding.rlCustomize.setBackgroundResource(R.drawable.shape_10radius_main_color)
            binding.customizeText.setTextColor(homeFragment.resources.getColor(R.color.app_main_color))
        } else {
            binding.customizeIcon.setBackgroundResource(R.drawable.ic_customize_changed)
            binding.rlCustomize.setBackgroundResource(R.drawable.shape_10radius_main_color_fill)
            binding.customizeText.setTextColor(homeFragment.resources.getColor(R.color.color_white))
        }
        homeFragment.bindViews(
            adapter,
            section.list,
            binding.llHomeJustSold,
            binding.tvSeeMoreJustSold,
            section.type,
            section.pagination,
            null
        )
    }
}
