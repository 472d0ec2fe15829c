/*
 * A WebView that reports vertical overscroll to one optional listener: each onOverScrolled passes
 * clampedY, and each ACTION_DOWN first reports false, so the listener starts every gesture
 * unclamped. Changing the overscroll mode on a non-tablet Activity also reapplies AutoSize's
 * global density.
 */
package com.garterel.android.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import com.garterel.android.utils.FilterUtils
import me.jessyan.autosize.AutoSize

open class HSWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {
    /**
     * Stays null until setRefreshStateListener is called; with no listener, both hooks add
     * nothing.
     */
    private var scrollListener: ScrollStateListener? = null

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        scrollListener?.onOverScrolled2(clampedY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scrollListener != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                scrollListener?.onOverScrolled2(false)
            }
        }

        return super.onTouchEvent(event)
    }

    override fun setOverScrollMode(overScrollMode: Int) {
        super.setOverScrollMode(overScrollMode)
        // Both checks are needed because autoConvertDensityOfGlobal takes an Activity and tablets
        // are excluded.
        if (!FilterUtils.isTablet(context) && context is Activity) {
            AutoSize.autoConvertDensityOfGlobal(context as Activity)
        }
    }

    fun setRefreshStateListener(listener: ScrollStateListener) {
        this.scrollListener = listener
    }

    fun interface ScrollStateListener {
        fun onOverScrolled2(clampedY: Boolean)
    }
}
