package v6

import android.util.Log

/**
 * Receives every message of the app's logger (logging.Logger2) and writes it to the Android log.
 */
open class LogListener {
    open fun log(priority: Int, message: String) {
        Log.println(priority, logTag, message)
    }

    companion object {
        /** Tag of every line, set once at start-up through BaseHeaderInterceptor.Builder. */
        @JvmStatic
        var logTag = "hkj"
    }
}
