/*
 * Wraps a Kotlin lambda as a LiveData Observer, forwarding each value to it, and bases equality
 * and hashing on the wrapped lambda.
 */
package com.garterel.android.ui.account

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver<T : Any>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Two wrappers around the same lambda compare equal, so LiveData treats them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }

        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
