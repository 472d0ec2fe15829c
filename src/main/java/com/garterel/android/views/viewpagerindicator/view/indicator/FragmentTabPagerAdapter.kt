package com.garterel.android.views.viewpagerindicator.view.indicator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garterel.android.ui.watched.WatchNotesFragment
import com.garterel.android.ui.watched.WatchedAreasFragment
import com.garterel.android.ui.watched.WatchedCommunityFragment
import com.garterel.android.ui.watched.WatchedFragment
import com.garterel.android.ui.watched.MultipleWatchListFragment
import com.garterel.android.ui.watched.WatchedRecentFragment

/**
 * Pages of the watched tabs, one per tab of [tabAdapter] and in the order of its titles: listings,
 * notes, toured, areas, communities, recently viewed. Only the current page is resumed.
 */
class FragmentTabPagerAdapter(
    private val tabAdapter: IndicatorViewPager.TabIndicatorAdapter,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = tabAdapter.tabViewAdapter.getCount()

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> MultipleWatchListFragment()
        1 -> WatchNotesFragment()
        2 -> WatchedFragment()
        3 -> WatchedAreasFragment()
        4 -> WatchedCommunityFragment()
        else -> WatchedRecentFragment()
    }
}
