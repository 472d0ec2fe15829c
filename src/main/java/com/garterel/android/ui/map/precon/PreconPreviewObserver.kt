package com.garterel.android.ui.map.precon

import com.garterel.android.model.Precon

/** Observer 3 of PreconMapInitializer: the previews of a tapped marker. */
class PreconPreviewObserver(private val activity: PreconMapActivity) : (List<Precon>?) -> Unit {
    override fun invoke(value: List<Precon>?) {
        value?.let { ListingPreviewCallback(activity).invoke(it) }
    }
}
