/*
 * Adapts a lambda into a LiveData Observer that passes each value straight to it. Equality and
 * hash follow the wrapped function, so wrappers of one function are treated as the same observer.
 */
package com.garterel.android.ui.watched

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class WatchedTrendListingObserver<T> (private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Comparison works against any observer exposing a function delegate, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }

        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
