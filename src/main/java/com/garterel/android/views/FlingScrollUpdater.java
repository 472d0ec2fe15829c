/*
 * On every frame, truncates the animated float to an int, negates it and hands it with the
 * FingerDragHelper to d0.d, so 8.9 becomes -8. There is no animating check and no offset update.
 */
package com.garterel.android.views;

import android.animation.ValueAnimator;

import com.google.android.gms.common.internal.d0;

/**
 * 拖动的动画更新 Listener
 */
public final class FlingScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 拖动的 Helper
     */
    public final FingerDragHelper dragHelper;

    public FlingScrollUpdater(final FingerDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        d0.d(-(int) ((float) animation.getAnimatedValue()), dragHelper);
    }
}
