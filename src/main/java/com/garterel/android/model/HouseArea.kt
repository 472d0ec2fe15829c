/*
 * Holds one optional display area string, which is null by default.
 */
package com.garterel.android.model

data class HouseArea(val display_area: String? = null)
