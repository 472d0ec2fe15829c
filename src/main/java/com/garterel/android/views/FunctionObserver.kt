/*
 * Lets a lambda act as a LiveData Observer: every onChanged value goes straight to it.
 */
package com.garterel.android.views

import androidx.lifecycle.Observer

/**
 * 将函数包装为Observer的类
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }
}
