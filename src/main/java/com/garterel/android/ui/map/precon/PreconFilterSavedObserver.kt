/*
 * Passes each non-null save-filter answer to a fresh MsgResCallback for the activity; a null
 * answer does nothing.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.MsgRes

/** Observer 6 of PreconMapInitializer: the save-filter answer. */
class PreconFilterSavedObserver(private val activity: PreconMapActivity) : (MsgRes?) -> Unit {
    override fun invoke(value: MsgRes?) {
        value?.let { MsgResCallback(activity).invoke(it) }
    }
}
