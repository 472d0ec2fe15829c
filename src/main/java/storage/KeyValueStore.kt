package storage

import com.tencent.mmkv.MMKV

/**
 * Reads a string the app keeps in its key-value store (MMKV).
 */
object KeyValueStore {
    /** The value of [key]; the other two arguments name the same key. Null when it is not stored. */
    @JvmStatic
    fun getString(key: String, label: String, name: String): String? =
        MMKV.defaultMMKV().decodeString(key)
}
