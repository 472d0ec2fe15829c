/*
 * House type choice with a list position and a selection flag that can change.
 */
package com.garterel.android.model

data class HouseType(
    val typeName: String = "",
    val position: Int = 0,
    var isSelect: Boolean = false
)
