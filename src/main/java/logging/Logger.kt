package logging

import android.util.Log

/**
 * Static logging calls; each message goes through Logger2 to its listeners.
 */
object Logger {
    /** The same calls for Java callers that format with arguments. */
    @JvmField
    val instance = this

    fun log(format: String, args: Array<Any?>) = Logger2.instance.log(Log.DEBUG, String.format(format, *args))

    @JvmStatic fun log(message: String) = Logger2.instance.log(Log.DEBUG, message)
    @JvmStatic fun debug(message: String) = Logger2.instance.log(Log.DEBUG, message)
    @JvmStatic fun d(message: String) = Logger2.instance.log(Log.DEBUG, message)
    @JvmStatic fun i(message: String) = Logger2.instance.log(Log.INFO, message)
    @JvmStatic fun info(message: String) = Logger2.instance.log(Log.INFO, message)
    @JvmStatic fun warn(message: String) = Logger2.instance.log(Log.WARN, message)
    @JvmStatic fun error(message: String) = Logger2.instance.log(Log.ERROR, message)
    @JvmStatic fun logError(message: String) = Logger2.instance.log(Log.ERROR, message)
}
