package com.garterel.android.ui.map.housephoto

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each value to a function; observers wrapping the same function are equal
class HousePhotoListFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) = function.invoke(t)
    /**
     * Equality rests on the wrapped function alone, and hashCode uses the same function, so the
     * two stay consistent.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
