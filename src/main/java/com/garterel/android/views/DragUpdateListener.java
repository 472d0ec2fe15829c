/*
 * On each animation frame, while the FingerDragHelper is flagged as animating, copies the animated
 * float into both offset and distance. It then passes the negated, truncated int and the helper to
 * d0.d, so 12.7 becomes -12.
 */
package com.garterel.android.views;

import android.animation.ValueAnimator;

import com.google.android.gms.common.internal.d0;

/**
 * 动画进行时同步 offset 和 distance 并滚动
 */
public final class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FingerDragHelper dragHelper;

    public DragUpdateListener(final FingerDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        if (dragHelper.animating) {
            float value = (float) animation.getAnimatedValue();
            dragHelper.offset = value;
            dragHelper.distance = value;
            d0.d(-(int) value, dragHelper);
        }
    }
}
