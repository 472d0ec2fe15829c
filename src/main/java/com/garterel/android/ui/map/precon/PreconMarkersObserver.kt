/*
 * Forwards each non-null marker list to a fresh PreconMarkersCallback on the activity; a null list
 * is ignored.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.PreconMarker

/** Observer 5 of PreconMapInitializer: the project markers. */
class PreconMarkersObserver(private val activity: PreconMapActivity) : (List<PreconMarker>?) -> Unit {
    override fun invoke(value: List<PreconMarker>?) {
        value?.let { PreconMarkersCallback(activity).invoke(it) }
    }
}
