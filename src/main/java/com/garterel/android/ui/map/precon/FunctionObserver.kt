/*
 * Adapts a lambda that takes a nullable value into a LiveData Observer that passes each change on
 * to it.
 */
package com.garterel.android.ui.map.precon

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Counts as equal to any Observer that is also a FunctionAdapter with the same delegate, and
     * hashCode uses that delegate so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
