package com.garterel.android.views.verifycodelib

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Blinking caret of a verify-code slot: while shown and attached it switches between visible and
 * transparent every half second. Its colour is its background.
 */
class VerifyCodeCursor @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val blink = object : Runnable {
        override fun run() {
            alpha = if (alpha > 0f) 0f else 1f
            postDelayed(this, BLINK_MS)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blink)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        restart()
    }

    private fun restart() {
        removeCallbacks(blink)
        alpha = 1f
        if (visibility == VISIBLE && isAttachedToWindow) {
            postDelayed(blink, BLINK_MS)
        }
    }

    companion object {
        private const val BLINK_MS = 500L
    }
}
