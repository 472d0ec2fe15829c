package com.garterel.android.views.viewpagerindicator.view.indicator;

/**
 * Callbacks of a tab row that are given the tapped position only.
 */
public interface TabIndicator {

    /** Told when a tab is tapped. */
    interface ItemSelectedListener {
        void onCommunitySelected(int position);
    }
}
