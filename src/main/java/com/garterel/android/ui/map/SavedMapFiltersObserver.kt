/*
 * Passes the saved-filter list, null included, to a new SavedFiltersLoadHandler created for the
 * activity on every change.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.SaveMapFilter

/** Observer 15 of MapReadyCallback: the saved filters. */
internal class SavedMapFiltersObserver(private val activity: MapActivity) : (ArrayList<SaveMapFilter>?) -> Unit {
    override fun invoke(value: ArrayList<SaveMapFilter>?) {
        SavedFiltersLoadHandler(activity).invoke(value)
    }
}
