package com.garterel.android.ui.map.housephoto

import android.app.Activity
import app.binding.MapLauncher

/**
 * Opens the pre-construction map on one project (the web page's "show on map").
 */
class ShowPreconListingRunnable(
    private val activity: Activity,
    private val idProject: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        MapLauncher.launchPreconMap(activity, 0.0, 0.0, 0.0, arrayListOf(), idProject)
    }
}
