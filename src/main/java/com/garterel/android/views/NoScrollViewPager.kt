/*
 * A ViewPager whose swipe paging is gated by canScroll and whose page changes by index never
 * animate.
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    /**
     * While true, touches are neither intercepted nor consumed, so swipes do not change page;
     * false hands them back to ViewPager.
     */
    private var canScroll = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException thrown during dispatch is logged, and the event is reported
        // as unhandled (false) instead of propagating.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }


    fun setScanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            false
        } else super.onTouchEvent(ev)
    }
}
