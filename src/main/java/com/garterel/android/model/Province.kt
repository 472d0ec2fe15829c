/*
 * Names a province by id and name; only location has no default.
 */
package com.garterel.android.model

data class Province(
    val id: String = "",
    val location: Location,
    val name: String = ""
)
