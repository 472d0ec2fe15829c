/*
 * Holds one process-wide set of watched strings, read from the key-value store as a JSON string
 * array. The set is parsed on first access and shared through WatchedSetHolder.
 */
package com.garterel.android.ui.watched

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import storage.KeyValueStore

object WatchedHelper {
    val gson = Gson()
    /**
     * Because the value is lazy, later writes to the store are not seen here; only changes made to
     * this same set show up.
     */
    val watchedSet: Lazy<HashSet<String>> = lazy {
        val watchedStr = KeyValueStore.getString("watched_list", "key", "watched_list") ?: "[]"
        val listType = object : TypeToken<List<String>>() {}.type
        try {
            val list: List<String> = gson.fromJson(watchedStr, listType)
            HashSet(list.filterNotNull().filter { it.isNotEmpty() }) // 过滤 null 和空字符串
        } catch (e: Exception) {
            Logger.error("Error parsing watched list: ${e.message}") // 记录错误
            HashSet() // 返回空集合
        }
    }
    object WatchedSetHolder {
        val watchedSet: HashSet<String>
            get() = WatchedHelper.watchedSet.value
    }
}
