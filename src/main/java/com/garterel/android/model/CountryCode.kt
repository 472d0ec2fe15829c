/*
 * Wraps a list of CountrycodeX entries, empty by default when the field is absent.
 */
package com.garterel.android.model

data class CountryCode(
    val countrycode: List<CountrycodeX> = arrayListOf()
)
