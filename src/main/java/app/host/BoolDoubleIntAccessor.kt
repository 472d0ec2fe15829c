package app.host

import android.os.Bundle

/**
 * Typed reads of a screen's extras: each getter returns the default when the bundle or the key is
 * missing.
 */
interface BoolDoubleIntAccessor {
    fun getBundle(): Bundle?

    fun getBoolean(name: String, defaultValue: Boolean): Boolean

    fun getDouble(name: String, defaultValue: Double): Double

    fun getFloat(name: String, defaultValue: Float): Float

    fun getInt(name: String, defaultValue: Int): Int

    fun getLong(name: String, defaultValue: Long): Long
}
