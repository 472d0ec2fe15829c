/*
 * Keeps a weak handle to PreconMapActivity; activity.get() returns null once the activity has been
 * garbage-collected.
 */
package com.garterel.android.ui.map.precon

import java.lang.ref.WeakReference

class ActivityWeakRef(target: PreconMapActivity) {
    val activity: WeakReference<PreconMapActivity> = WeakReference(target)
}
