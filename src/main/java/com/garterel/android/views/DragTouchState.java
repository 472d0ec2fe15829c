package com.garterel.android.views;

/**
 * DragTouch 的状态
 */
public final class DragTouchState {
    /**
     * 记录上次的 y 值
     */
    public float lastY;

    /**
     * 记录拖动的距离
     */
    public float dragDistance;

}
