/*
 * One recommendation block of listings; pagination and recsys_version may be null.
 */
package com.garterel.android.model

data class Recommend
    (
    val filter_is_default: Boolean = false,
    val head: String = "",
    val list: List<HouseDetail> = ArrayList(),
    val pagination: Pagination? = null,
    val type: Int = 0,
    val recsys_version: String? = null
)
