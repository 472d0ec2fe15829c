/*
 * Debounces an action on a Handler: each invoke cancels the task posted by the previous call
 * through the shared ref, then posts a new one 250 ms later.
 */
package com.garterel.android.utils

import android.os.Handler
import kotlin.jvm.internal.Ref

class DebounceAction(
    private val lastRunnable: Ref.ObjectRef<Runnable?>,
    private val handler: Handler,
    private val action: () -> Unit
) : () -> Unit {
    private val waitMillis: Long = 250L

    override fun invoke() {
        lastRunnable.element?.let(handler::removeCallbacks)
        lastRunnable.element = DebounceTask(action)
        handler.postDelayed(lastRunnable.element!!, waitMillis)
    }

}
