/*
 * Holds an id and name with a mutable isSelect flag, false by default.
 */
package com.garterel.android.model

data class MunicipalityItemFilter (
    val id: Int,
    val name: String,
    var isSelect:Boolean=false
)
