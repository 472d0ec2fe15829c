package com.garterel.android.ui.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// Registers a plain function as an Observer on the LiveData.
internal fun <T> LiveData<T>.observe(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {
    // Delivery follows the owner's lifecycle, as with LiveData.observe.
    observe(owner, Observer(observer))
}
