package com.garterel.android.views.viewpagerindicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * A row of tabs that marks one of them as selected (the app's copy of the view-pager indicator).
 */
public interface Indicator {

    /** Gives the tab views. */
    abstract class Adapter {
        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /** Styles a tab view for how far it is selected: 0 = not selected, 1 = selected. */
    interface PageTransformer {
        void transformPage(View view, float selectPercent);
    }

    /** Told when the user selects a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
