/*
 * Writes messages to the java.util.logging logger named LoggingI, at INFO when level equals
 * Log.INFO and at WARNING for every other level.
 */
package logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger

class AppLogger {
    companion object LogWriter {
        fun log(level: Int, message: String) {
            val logger = Logger.getLogger("LoggingI")
            if (level != Log.INFO) {
                logger.log(Level.WARNING, message)
            } else {
                logger.log(Level.INFO, message)
            }
        }
    }
}
