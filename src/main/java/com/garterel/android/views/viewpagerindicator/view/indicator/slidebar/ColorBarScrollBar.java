package com.garterel.android.views.viewpagerindicator.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/**
 * A solid colour bar under the selected tab, as wide as the tab.
 */
public class ColorBarScrollBar implements ScrollBar {

    private final View slideView;
    private final int height;
    private final Gravity gravity;

    public ColorBarScrollBar(Context context, int color) {
        this(context, color, (int) (3 * context.getResources().getDisplayMetrics().density), Gravity.BOTTOM);
    }

    public ColorBarScrollBar(Context context, int color, int height, Gravity gravity) {
        this.slideView = new View(context);
        this.slideView.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    public int getColor() {
        android.graphics.drawable.Drawable background = slideView.getBackground();
        return background instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) background).getColor() : 0;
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
        return gravity;
    }

    @Override
    public void setScrollProgress(float positionPxOffset) {
    }
}
