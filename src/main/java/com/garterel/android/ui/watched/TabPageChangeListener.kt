/*
 * Logs a page view for each newly selected tab by passing its position to
 * WatchedTabsFragment.trackTabView; scroll events are ignored.
 */
package com.garterel.android.ui.watched

import androidx.viewpager.widget.ViewPager

class TabPageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        WatchedTabsFragment.trackTabView(position)
    }

}
