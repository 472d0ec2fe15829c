/*
 * A WebView that keeps its content at the origin: overscroll is refused, and every scrollTo
 * becomes scrollTo(0, 0).
 */
package com.garterel.android.views

import android.content.Context
import android.util.AttributeSet

class HSNoScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    HSWebView(context, attrs) {

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean,
    ): Boolean {
        return false
    }

    /**
     * The requested x and y are ignored entirely.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(0, 0)
    }
}
