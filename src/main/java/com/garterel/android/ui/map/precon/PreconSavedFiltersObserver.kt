/*
 * Passes each saved-filter list straight to the activity's showSavedFilters, null included, with
 * no null check of its own.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.SaveMapFilter

/** Observer 7 of PreconMapInitializer: the saved filters. */
class PreconSavedFiltersObserver(private val activity: PreconMapActivity) : (ArrayList<SaveMapFilter>?) -> Unit {
    override fun invoke(value: ArrayList<SaveMapFilter>?) {
        activity.showSavedFilters(value)
    }
}
