/*
 * Display text for a house: date_preview defaults to empty, hs_exclusive_tag to null.
 */
package com.garterel.android.model

data class MapHouseText(val date_preview: String = "", val hs_exclusive_tag: String? = null
)
