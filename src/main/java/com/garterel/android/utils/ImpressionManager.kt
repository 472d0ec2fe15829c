package com.garterel.android.utils

import java.util.concurrent.ConcurrentHashMap

class ImpressionManager {

    companion object {
        // 使用懒加载来初始化单例，确保线程安全
        private val instanceLazy = lazy { ImpressionManager() }

        // 提供一个全局访问点
        fun getInstance(): ImpressionManager = instanceLazy.value

        /**
         * 统一构建唯一键。
         * @param position 条目在列表中的位置。
         * @param idListing 条目的唯一ID。
         * @param type 类型，其中的 "-" 会被替换为 "_"。
         * @return 格式化后的字符串键。
         */
        fun buildKey(position: Int, idListing: String, type: String): String {
            // "home-map-any" -> "home_map_any"
            val safeType = type.replace("-", "_")
            // Example: position 3, idListing "abc", type "home-map-any" gives
            // "abc_home_map_any_3".
            return "${idListing}_${safeType}_$position"
        }
    }

    // 简单的线程安全缓存，使用 ConcurrentHashMap
    val cache = ConcurrentHashMap<String, ImpressionData>()

    // 数据过期时间（毫秒）
    // 30 分钟
    val ttlMillis = 30 * 60 * 1000L

    /**
     * 根据键获取条目的缓存信息
     * @param key 由 buildKey 生成的键。
     * @return 如果找到且未过期，则返回 ImpressionData；否则返回 null。
     */
    fun get(key: String): ImpressionData? {
        // Expired entries are removed only here, on read; keys that are never read again stay in
        // the cache.
        val cached = cache[key] ?: return null

        // 检查数据是否过期
        if (System.currentTimeMillis() - cached.timestamp > ttlMillis) {
            // 数据已过期，移除并返回 null
            cache.remove(key)
            return null
        }
        return cached
    }
}
