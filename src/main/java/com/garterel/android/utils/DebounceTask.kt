/*
 * Adapts a Kotlin lambda to Runnable; run invokes it once per call.
 */
package com.garterel.android.utils

class DebounceTask(private val task: () -> Unit) : Runnable {
    override fun run() {
        task.invoke()
    }
}
