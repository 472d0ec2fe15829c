/*
 * Gson-mapped city summary with optional current, active-filter and message parts; only the
 * municipality list has no default and must be supplied.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class CitySummary constructor(
    @SerializedName("current")
    val current: Current? = null,
    @SerializedName("filter_active")
    val filterActive: FilterActive? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("municipalities")
    val municipalities: List<CitySummaryMunicipality>
)
