/*
 * Adapts a lambda to a LiveData Observer, with equality and hashing taken from the wrapped
 * function.
 */
package com.garterel.android.ui.map.housephoto

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class PreconHousePhotoListFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) = function.invoke(t)
    /**
     * Two wrappers of the same lambda compare equal, so removing the observer works.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int = function.hashCode()
}
