/*
 * Builds debounced no-argument functions: each call gets its own main-thread Handler and an empty
 * Runnable holder, and both are handed to the returned DebounceAction.
 */
package com.garterel.android.utils

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

object Debouncer {

    /**
     * 创建一个防抖动的函数
     * @param action 实际执行的动作
     * @return 返回防抖动后的函数
     */
    fun debounce(
        action: () -> Unit
    ): () -> Unit {
        val handler = Handler(Looper.getMainLooper())
        val runnable = Ref.ObjectRef<Runnable?>()

        return DebounceAction(
            lastRunnable = runnable,
            handler = handler,
            action = action,
        )
    }
}
