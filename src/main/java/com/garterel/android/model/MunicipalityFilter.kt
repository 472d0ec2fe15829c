/*
 * Groups a municipality list with its region; defaults: empty list, Region().
 */
package com.garterel.android.model

data class MunicipalityFilter(
    val municipality_list: List<Municipality> = arrayListOf(),
    val region: Region = Region()
)
