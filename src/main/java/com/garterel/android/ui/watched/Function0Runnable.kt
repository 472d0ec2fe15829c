/*
 * Adapts a no-argument Kotlin lambda to Runnable, invoking it on each run.
 */
package com.garterel.android.ui.watched

class Function0Runnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
