package com.garterel.android.ui.map

import androidx.lifecycle.Observer

/**
 * Observer that hands each value to a function; MapReadyCallback wraps one InitDataObserver per
 * LiveData of MapViewModel in it.
 */
class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
