/*
 * Marks the FingerDragHelper as animating when its animation starts. When the animation ends while
 * still flagged, it snaps offset back to 0, redraws, and reports the zero offset to the listener.
 */
package com.garterel.android.views;

import android.animation.Animator;

public final class DragStateListener implements Animator.AnimatorListener {
    public final FingerDragHelper dragHelper;

    public DragStateListener(final FingerDragHelper helper) {
        dragHelper = helper;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (dragHelper.animating) {
            dragHelper.offset = 0;
            dragHelper.invalidate();
            if (dragHelper.listener != null) {
                dragHelper.listener.onOffsetChanged(dragHelper.offset);
            }
        }

        // The flag is cleared last, so the reset above runs at most once per animation.
        dragHelper.animating = false;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dragHelper.animating = true;
    }
}
