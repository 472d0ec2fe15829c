/*
 * Groups a view pager with its scroll indicator and nested indicator adapter types. TabViewAdapter
 * supplies one tab TextView per title from a WatchedTabsFragment.TabPagerAdapter, taking both the
 * count and the text from that adapter's titles.
 */
package com.garterel.android.views.viewpagerindicator.view.indicator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garterel.android.R
import com.garterel.android.ui.watched.WatchedTabsFragment
import com.garterel.android.views.viewpagerindicator.view.viewpager.SViewPager

class IndicatorViewPager {

    lateinit var viewPager: SViewPager
    lateinit var indicatorView: ScrollIndicatorView

    abstract class TabIndicatorAdapter: IndicatorAdapterBase() {
        lateinit var tabViewAdapter: TabViewAdapter
        lateinit var tabIndicator: FragmentTabPagerAdapter

        class TabViewAdapter(private val pagerAdapter: WatchedTabsFragment.TabPagerAdapter):
            Indicator.Adapter() {

            override fun getCount(): Int {
                // The count follows the titles list, so getView is asked for positions 0 until
                // titles.size.
                return pagerAdapter.titles.size
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): TextView {
                // Reuses convertView when it is given; otherwise it inflates tab_main, which needs
                // a non-null parent, and the cast requires the layout's root to be a TextView.
                val view = (convertView ?: LayoutInflater.from(parent!!.context).
                inflate(R.layout.tab_main, parent, false)) as TextView

                view.text = pagerAdapter.titles[position]
                return view
            }
        }
    }

    abstract class IndicatorAdapterBase
}
