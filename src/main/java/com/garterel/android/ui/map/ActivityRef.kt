/*
 * Holds a MapActivity through a WeakReference, so holding this never keeps it alive.
 */
package com.garterel.android.ui.map

import java.lang.ref.WeakReference

class ActivityRef(target: MapActivity) {
    val activityRef: WeakReference<MapActivity>

    init {
        activityRef = WeakReference<MapActivity>(target)
    }
}
