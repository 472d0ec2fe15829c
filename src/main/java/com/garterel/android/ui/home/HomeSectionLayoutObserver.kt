/*
 * Rebuilds the home section layout from a HomepageConfig. It stores the section list on the
 * fragment, requests page 1 of each section that is not a personalize button, and empties both
 * containers. It then splits sections into top (types 6 and 10) and bottom, and adds each
 * section's pair of views to its container, with rlCustomize after the top sections.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.HomepageConfig
import com.garterel.android.model.RecommendSection
import logging.Logger2

class HomeSectionLayoutObserver(private val homeFragment: HomeFragment) :
    Function1<HomepageConfig?, Unit> {

    override fun invoke(config: HomepageConfig?) {
        val binding = homeFragment.binding

        // A null or empty config clears the stored list and both containers, so no earlier
        // sections stay on screen.
        if (config == null || config.recommendList.isEmpty()) {
            Logger2.warn("Homepage config is empty, no sections will be displayed")
            homeFragment.recommendSections = emptyList()

            binding.topSections.removeAllViews()
            binding.bottomSections.removeAllViews()

            return
        }

        val recommendSections = config.recommendList
        homeFragment.recommendSections = recommendSections

        recommendSections.forEach { section ->
            if (!section.isPersonalizeButton) {
                // Personalize-button sections are never loaded, even when type 6 or 10 puts them
                // on top.
                homeFragment.homeViewModel.loadHomeRecommendList(section.type, 1)
            }
        }

        // Remove all views from containers first
        binding.topSections.removeAllViews()
        binding.bottomSections.removeAllViews()

        // Partition sections into top and bottom
        val topTypes = mutableListOf<RecommendSection>()

        val bottomTypes = mutableListOf<RecommendSection>()

        recommendSections.forEach { section ->
            when (section.type) {
                // For example, types [6, 3 as a personalize button, 2, 10] give top [6, 10] and
                // bottom [2]; type 3 is neither placed nor loaded.
                6, 10 -> topTypes.add(section)

                else -> if (!section.isPersonalizeButton) {
                    bottomTypes.add(section)
                }
            }
        }

        // Add views to top container
        topTypes.forEach { section ->
            val viewPair = homeFragment.getSectionViews(section.type)
            val views = viewPair.toList()
            // getSectionViews must yield exactly two non-null views, which are added in order;
            // otherwise the section is skipped with a warning and the loop moves on.
            if (views.size != 2 || views[0] == null || views[1] == null) {
                Logger2.warn("Views not found for type: ${section.type} in part 1")
                return@forEach
            }

            homeFragment.addViewToTop(views[0]!!)
            homeFragment.addViewToTop(views[1]!!)
        }

        homeFragment.addViewToTop(binding.rlCustomize)

        // Add all bottom section views to bottom container
        bottomTypes.forEach { section ->
            val viewPair = homeFragment.getSectionViews(section.type)
            val views = viewPair.toList()
            if (views.size != 2 || views[0] == null || views[1] == null) {
                Logger2.warn("Views not found for type: ${section.type} in part 2")
                return@forEach
            }

            homeFragment.addViewToBottom(views[0]!!)
            homeFragment.addViewToBottom(views[1]!!)
        }
    }
}
