package com.garterel.android.ui.map

import android.view.View

/** Observer 10 of MapReadyCallback: the list request ended. */
internal class MapListRefreshEndObserver(private val activity: MapActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The list request has ended.
        activity.binding.loadingView.visibility = View.GONE
    }
}
