/*
 * On each animation frame, casts the animated value to float, truncates it toward zero and negates
 * it. It then passes the result and the FingerDragHelper to d0.d, so 3.5 gives -3.
 */
package com.garterel.android.views;

import android.animation.ValueAnimator;

import com.google.android.gms.common.internal.d0;

public final class FlingScrollUpdaterCopy implements ValueAnimator.AnimatorUpdateListener {
    public final FingerDragHelper dragHelper;

    public FlingScrollUpdaterCopy(final FingerDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        d0.d(-(int) ((float) animation.getAnimatedValue()), dragHelper);
    }
}
