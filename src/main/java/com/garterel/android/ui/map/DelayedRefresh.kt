/*
 * Runnable that calls refreshMap on the held MapActivity each time it runs.
 */
package com.garterel.android.ui.map

class DelayedRefresh(private val activity: MapActivity) : Runnable {
    override fun run() {
        activity.refreshMap()
    }
}
