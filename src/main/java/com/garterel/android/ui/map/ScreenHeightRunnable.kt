package com.garterel.android.ui.map

/**
 * Shows the filters panel of the listings map as a drop-down below the filter bar, down to the
 * bottom of the screen (screenHeight in pixels).
 */
class ScreenHeightRunnable(private val activity: MapActivity, private val screenHeight: Int) : Runnable {
    override fun run() {
        CacheControlInterceptor(activity, screenHeight).run()
    }
}
