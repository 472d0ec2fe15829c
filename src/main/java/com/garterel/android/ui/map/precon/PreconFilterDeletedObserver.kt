/*
 * Passes each non-null delete-filter answer to a new MsgResCallback for the activity; a null value
 * is ignored.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.MsgRes

/** Observer 8 of PreconMapInitializer: the delete-filter answer. */
class PreconFilterDeletedObserver(private val activity: PreconMapActivity) : (MsgRes?) -> Unit {
    override fun invoke(value: MsgRes?) {
        value?.let { MsgResCallback(activity).invoke(it) }
    }
}
