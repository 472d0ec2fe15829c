package com.garterel.android.model

import com.google.gson.annotations.SerializedName

/**
 * A municipality row of CitySummary; the map moves to location when it is present.
 */
data class CitySummaryMunicipality(
    @SerializedName("municipality_id")
    val municipalityId: String? = null,
    @SerializedName("municipality_name")
    val municipalityName: String? = null,
    @SerializedName("location")
    val location: Location? = null
)
