/*
 * When run, refreshes the listing list, but only while viewMode is "list".
 */
package com.garterel.android.ui.map

class ListModeRefresher(private val activity: MapActivity) : Runnable {
    override fun run() {
        if ("list" == activity.viewMode) {
            activity.refreshList()
        }
    }

}
