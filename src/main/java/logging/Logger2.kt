/*
 * Fans each log call out to the listeners in its list. One shared dispatcher sits behind the
 * private constructor, and the companion's short calls each fix a priority and forward to that
 * instance. With no listener registered, a message goes nowhere.
 */
package logging

import android.util.Log
import v6.LogListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger: each message goes to every registered listener (HSApp registers LogSink).
 */
class Logger2 private constructor() {
    /**
     * Copy-on-write, so forEach walks a snapshot: a listener added or removed while a message is
     * being delivered causes no ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<LogListener>()

    fun log(priority: Int, message: String) {
        listeners.forEach { it.log(priority, message) }
    }

    companion object {
        @JvmField
        val instance = Logger2()

        /** Where a message of a given priority is planted: the same dispatch as the calls below. */
        @JvmField
        val tree = instance

        @JvmStatic fun log(message: String) = instance.log(Log.DEBUG, message)
        fun log(priority: Int, message: String) = instance.log(priority, message)
        @JvmStatic fun debug(message: String) = instance.log(Log.DEBUG, message)
        /**
         * Only the Throwable's toString is appended, not its stack trace; a null t gives the
         * message followed by " null".
         */
        @JvmStatic fun debug(message: String, t: Throwable?) = instance.log(Log.DEBUG, "$message $t")
        @JvmStatic fun d(message: String) = instance.log(Log.DEBUG, message)
        @JvmStatic fun b(message: String) = instance.log(Log.DEBUG, message)
        @JvmStatic fun info(message: String) = instance.log(Log.INFO, message)
        @JvmStatic fun info(message: String, t: Throwable) = instance.log(Log.INFO, "$message $t")
        @JvmStatic fun warn(message: String) = instance.log(Log.WARN, message)
        @JvmStatic fun error(message: String) = instance.log(Log.ERROR, message)
        @JvmStatic fun error(message: String, t: Throwable) = instance.log(Log.ERROR, "$message $t")
        @JvmStatic fun e(message: String) = instance.log(Log.ERROR, message)
    }
}
