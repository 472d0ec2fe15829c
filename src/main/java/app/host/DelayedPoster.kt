/*
 * Declares posting of Runnables by absolute uptime or by delay, and shares one main-thread Handler
 * through a single HandlerHolder instance.
 */
package app.host

import android.os.Handler
import android.os.Looper

/**
 * 可以调用postAtTime和postDelayed接口
 */
interface DelayedPoster {
    fun postAtTime(task: Runnable?, uptimeMillis: Long): Boolean
    fun postDelayed(task: Runnable?, delayMillis: Long): Boolean

    class HandlerHolder private constructor() {
        companion object {
            /**
             * Bound to the main Looper, so anything posted through it runs on the main thread.
             */
            val mainHandler = Handler(Looper.getMainLooper())
            val instance = HandlerHolder ()
        }
    }

    companion object{
        val holder = HandlerHolder.instance
    }
}
