package com.garterel.android.ui.map.precon

import com.garterel.android.model.Precon

/** Observer 2 of PreconMapInitializer: the previews of the intent's project, with its marker. */
class PreconPreviewWithMarkerObserver(private val activity: PreconMapActivity) : (List<Precon>?) -> Unit {
    override fun invoke(value: List<Precon>?) {
        value?.let { MapListingsCallback(activity).invoke(it) }
    }
}
