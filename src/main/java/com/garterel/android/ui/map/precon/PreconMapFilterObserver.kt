package com.garterel.android.ui.map.precon

import com.garterel.android.model.PreconMapFilter

/** Observer 1 of PreconMapInitializer: the the map filter. */
class PreconMapFilterObserver(private val activity: PreconMapActivity) : (PreconMapFilter?) -> Unit {
    override fun invoke(value: PreconMapFilter?) {
        activity.applyMapFilter(value)
    }
}
