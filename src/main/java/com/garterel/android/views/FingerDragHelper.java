package com.garterel.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.common.internal.d0;

/**
 * Drag-to-dismiss container of the photo viewers. A vertical drag moves the content with the
 * finger and fades the background; let go past a fifth of the height, the content flies off and
 * the exit listener runs, otherwise it slides back.
 */
public class FingerDragHelper extends LinearLayout {

    /** Fades the background as the content is dragged. */
    public interface OnAlphaChangeListener {
        /** The drag amount in pixels (0 = at rest). By default turned into an alpha from 255 down to 0. */
        default void onAlphaChanged(float dragAmount) {
            onAlphaChange(Math.max(0, Math.min(255, (int) (255 * (1 - dragAmount / MAX_FADE_DISTANCE)))));
        }

        /** The background alpha, 255 at rest. */
        default void onAlphaChange(int alpha) {
        }

        /** The signed vertical offset of the content; reported as a drag amount. */
        default void onOffsetChanged(float offset) {
            onAlphaChanged(Math.abs(offset));
        }
    }

    /** Told when a drag has dismissed the content. */
    public interface OnExitListener {
        default void onExit() {
        }

        default void onExit(ImageView view, float x, float y, float w, float h, Animator.AnimatorListener listener) {
            onExit();
        }

        /** Called once the fly-off animation has ended. */
        default void onFinished() {
            onExit(null, 0f, 0f, 0f, 0f, new AnimatorListenerAdapter() {
            });
        }
    }

    static final float MAX_FADE_DISTANCE = 1000f;
    private static final long DURATION = 200L;

    /** Offset of the content from its rest position, positive downwards. */
    public float offset;
    /** Offset reached by the running reset animation. */
    public float distance;
    /** True while the reset animation runs; its frames are ignored once cleared. */
    public boolean animating;
    public OnAlphaChangeListener listener;
    public OnExitListener finishListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public FingerDragHelper(Context context) {
        this(context, null);
    }

    public FingerDragHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerDragHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.listener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        this.finishListener = listener;
    }

    /** The content is dragged only while no child image is zoomed in. */
    private boolean contentAtRest() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SubsamplingScaleImageView) {
                SubsamplingScaleImageView image = (SubsamplingScaleImageView) child;
                if (image.isReady() && image.getScale() > image.getMinScale() + 0.001f) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1 && contentAtRest()) {
                    float dx = Math.abs(ev.getRawX() - downX);
                    float dy = Math.abs(ev.getRawY() - downY);
                    if (dy > touchSlop && dy > dx) {
                        dragging = true;
                        lastY = ev.getRawY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                float y = event.getRawY();
                offset += y - lastY;
                lastY = y;
                d0.d(-(int) offset, this);
                if (listener != null) {
                    listener.onOffsetChanged(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Flies the content off when dragged far enough, else slides it back. */
    void release() {
        float threshold = getHeight() / 5f;
        if (threshold > 0 && Math.abs(offset) > threshold) {
            exit();
        } else {
            reset();
        }
    }

    private void exit() {
        float end = offset > 0 ? getHeight() : -getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(offset, end);
        animator.setDuration(DURATION);
        if (offset > 0) {
            animator.addUpdateListener(new FlingScrollUpdater(this));
            animator.addListener(new FlingEndListener(this));
        } else {
            animator.addUpdateListener(new FlingScrollUpdaterCopy(this));
            animator.addListener(new FlingEndListenerCopy(this));
        }
        animator.start();
    }

    private void reset() {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new DragUpdateListener(this));
        animator.addListener(new DragStateListener(this));
        animator.start();
    }
}
