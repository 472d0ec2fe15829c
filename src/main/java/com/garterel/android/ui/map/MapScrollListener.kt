/*
 * Forwards every scroll change of the observed view to the activity, ignoring the offsets.
 */
package com.garterel.android.ui.map

import android.view.View

class MapScrollListener(private val activity: MapActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        activity.onContentScrolled()
    }
}
