/*
 * Contract for an indicator's sliding bar: it supplies its view, its width and height per tab
 * position and a placement gravity, and is told the scroll offset in pixels.
 */
package com.garterel.android.views.viewpagerindicator.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity{
        TOP,TOP_FLOAT,BOTTOM,BOTTOM_FLOAT,CENTENT,CENTENT_BACKGROUND
    }

    /**
     * 初始化到该 View 里面
     */
    public View getSlideView();

    /**
     * 设定指示器条目宽度
     */
    public int measureSlideWidth(int position);

    /**
     * 设定指示器条目高度
     */
    public int measureSlideHeight(int position);

    /**
     * 返回在初始化时的摆放位置
     */
    public Gravity getGravity();

    void setScrollProgress(float positionPxOffset);


}
