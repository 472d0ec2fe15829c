/*
 * When the animation ends, reports the FingerDragHelper's current offset to its offset listener
 * and then signals its finish listener, skipping either one that is null. The start, cancel and
 * repeat callbacks do nothing.
 */
package com.garterel.android.views;

import android.animation.Animator;

public final class FlingEndListener implements Animator.AnimatorListener {
    public final FingerDragHelper dragHelper;

    public FlingEndListener(final FingerDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (dragHelper.listener != null) {
            dragHelper.listener.onOffsetChanged(dragHelper.offset);
        }
        if (dragHelper.finishListener != null) {
            dragHelper.finishListener.onFinished();
        }
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

}
