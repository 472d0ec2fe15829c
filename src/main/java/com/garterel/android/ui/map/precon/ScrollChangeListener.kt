/*
 * Gives the activity a View.OnScrollChangeListener that ignores every scroll position it receives.
 */
package com.garterel.android.ui.map.precon

import android.view.View

class ScrollChangeListener(
    private val activity: PreconMapActivity
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Scrolling needs no handling here
    }
}
