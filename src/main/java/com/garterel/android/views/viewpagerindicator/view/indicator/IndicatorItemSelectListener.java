/*
 * Links a tab tap to the pager. The selected index becomes the pager's current item straight away,
 * with no smooth scroll. The tab view and the previous index are ignored.
 */
package com.garterel.android.views.viewpagerindicator.view.indicator;

import android.view.View;

/**
 * Moves the pager to the tab the user selected.
 */
public final class IndicatorItemSelectListener implements Indicator.OnItemSelectedListener {

    public final IndicatorViewPager indicatorViewPager;

    public IndicatorItemSelectListener(IndicatorViewPager indicatorViewPager) {
        this.indicatorViewPager = indicatorViewPager;
    }

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        indicatorViewPager.viewPager.setCurrentItem(select, false);
    }
}
