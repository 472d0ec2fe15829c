/*
 * A titled group of municipality item filters, with a mutable selection flag that starts false.
 */
package com.garterel.android.model

data class CustomizedMunicipalityFilter(
    var isSelect: Boolean = false,
    val list: List<MunicipalityItemFilter>,
    val title: String
)
