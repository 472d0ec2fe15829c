/*
 * Supplies a plain view filled with one colour as the sliding tab marker; it spans the whole tab
 * width, keeps a fixed height and sits at the bottom of the tab.
 */
package com.garterel.android.views.viewpagerindicator.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A solid colour bar under the selected tab, as wide as the tab.
 */
public class ColorBarScrollBar implements ScrollBar {

    private final View slideView;
    private final int height;

    public ColorBarScrollBar(Context context, int color) {
        this.slideView = new View(context);
        this.slideView.setBackgroundColor(color);
        // Three density-independent pixels are converted to pixels once; at a density of 2.0 this
        // gives 6, and at 1.5 the cast truncates 4.5 to 4.
        this.height = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public int measureSlideWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int measureSlideHeight(int tabHeight) {
        return height;
    }

    @Override
    public Gravity getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void setScrollProgress(float positionPxOffset) {
    }
}
