/*
 * Filter option keyed by id; only isSelect can change after creation.
 */
package com.garterel.android.model

data class HouseTypeFilter(val id: String, val name: String, var isSelect: Boolean = false)
