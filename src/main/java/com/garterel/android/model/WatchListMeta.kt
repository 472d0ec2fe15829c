/*
 * Carries a watch list's share title and link.
 */
package com.garterel.android.model

data class WatchListMeta(
    val title: String? = "",
    val url: String? = "",
) {

    /**
     * Null parts become empty strings, but the separating space always stays.
     */
    fun getShareContent(): String {
        return "${title ?: ""} ${url ?: ""}"
    }
}
