/*
 * Hides the loading view and overlay, collapses the bottom sheet, then posts a further task to run
 * 10 ms later.
 */
package com.garterel.android.ui.map.precon

import android.os.Handler
import android.view.View
import com.google.android.material.search.m_2

class LoadingHideCallback(private val activity: PreconMapActivity) : (Boolean) -> Unit {
    override fun invoke(force: Boolean) {
        activity.binding.loadingView.visibility = View.GONE
        activity.binding.loadingOverlay.visibility = View.GONE
        activity.collapseBottomSheet()
        // Handler() binds to the calling thread's Looper, so invoke must run on a thread that has
        // one.
        val handler = Handler()
        handler.postDelayed(m_2(activity, 1), 10)
    }
}
