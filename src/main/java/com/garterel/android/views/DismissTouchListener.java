/*
 * Lets the user drag a view downward and, on release past a set distance, dismisses a
 * LoginFragment. The shared DragTouchState carries the last finger Y and the latest move delta
 * between touch events. Every event is consumed.
 */
package com.garterel.android.views;

import android.view.MotionEvent;
import android.view.View;

import com.garterel.android.ui.login.LoginFragment;

/**
 * 滑动到一定位置后 dismiss Fragment
 */
public final class DismissTouchListener implements View.OnTouchListener {

    /**
     * 手势记录的状态变量
     */
    public final DragTouchState touchState;

    /**
     * 被拖动的 View
     */
    public final View scrollView;

    /**
     * dismiss 的对象
     */
    public final LoginFragment fragment;

    public DismissTouchListener(final DragTouchState dragTouchState, final View view, final LoginFragment loginFragment) {
        this.touchState = dragTouchState;
        this.scrollView = view;
        this.fragment = loginFragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState.lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                //拖出去一定距离就dismiss
                if (scrollView.getScrollY() < -scrollView.getHeight() / 7 && touchState.dragDistance > 0) {
                    // The threshold is a seventh of the view height in pulled-down scroll. For a
                    // 700 px view, scrollY must be below -100, and the last move must have been
                    // downward.
                    fragment.dismissSafely();
                    logging.Logger2.log("dismiss。。。。。。。。");
                }
                // This runs on every release, so a drag that falls short snaps back to the start.
                scrollView.scrollTo(0, 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastY advances only on downward moves, so an upward move is measured from the
                // last point the finger moved down from.
                touchState.dragDistance = event.getY() - touchState.lastY;

                //向下拖动
                if (touchState.dragDistance > 0) {
                    // A negative scroll pulls the content down by the finger's delta.
                    scrollView.scrollBy(0, -(int) touchState.dragDistance);
                    touchState.lastY = event.getY();
                }

                //不允许向上滚动超过原位
                if (scrollView.getScrollY() > 0) {
                    scrollView.scrollTo(0, 0);
                }

                return true;
            default:
                return true;
        }
    }
}
