/*
 * Holds four optional string settings, each defaulting to empty rather than null.
 */
package com.garterel.android.model

data class NativeConfig(
    val map_satellite: String? = "",
    val map_vector: String? = "",
    val map_static: String? = "",
    val url_join_us: String? = ""
)
