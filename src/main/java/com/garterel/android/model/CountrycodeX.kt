/*
 * Pairs a country code string with a name, both empty by default.
 */
package com.garterel.android.model

data class CountrycodeX(
    val countrycode: String = "",
    val name: String = ""
)
