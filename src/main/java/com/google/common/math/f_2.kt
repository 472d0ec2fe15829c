/*
 * Holds three static helpers: dp to pixel conversion, a merge of two doubles where NaN means
 * missing, and the visible-height percentage of a view.
 */
package com.google.common.math

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup

object f_2 {
    @JvmStatic
    fun b(dp: Float): Float {
        // The 0.5 is added but never truncated; at density 2.0, 10 dp gives 20.5.
        return (dp * Resources.getSystem().displayMetrics.density) + 0.5f
    }

    @JvmStatic
    fun a(a: Double, b: Double): Double {
        return when {
            java.lang.Double.isNaN(a) -> b
            java.lang.Double.isNaN(b) -> a
            // Two present but different values give NaN: (3.0, NaN) gives 3.0, while (3.0, 4.0)
            // gives NaN.
            a != b -> Double.NaN
            else -> a
        }
    }

    @JvmStatic
    fun c(currentView: ViewGroup): Int {
        var rect = Rect()
        var isShown = currentView.getLocalVisibleRect(rect)

        if (isShown) {
            var visible = 100
            // Let's calculate visible percentage
            // 100% fully visible when height equals rect's height
            val height = currentView.getHeight()
            val top = rect.top
            if (top > 0) { // TOP is hidden
                // With height 200, a rect.top of 50 gives 75; in the branch below, a bottom of 120
                // gives 60, and 0 is returned when the view is off screen.
                visible = (height - top) * 100 / height
            } else { // this means bottom is hidden
                val bottom = rect.bottom
                if (bottom > 0 && bottom < height)
                    visible = bottom * 100 / height
            }
            return visible
        }
        return 0
    }
}
