/*
 * Id/name option with a mutable isSelect flag; data-class equality also compares isSelect.
 */
package com.garterel.android.model

data class MapFilterIdName(val id: String, val name: String,
                           var isSelect: Boolean = false)
