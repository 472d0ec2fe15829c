/*
 * Holds a municipality's id and name with a mutable checked flag.
 */
package com.garterel.android.model

data class Municipality(
    val id: Int = 0,
    val name: String = "",
    var checked: Boolean = false
)
