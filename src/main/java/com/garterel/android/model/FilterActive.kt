/*
 * Carries the applied filter choices from JSON, each an identifier paired with its display name,
 * all nullable and null when the key is absent.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class FilterActive(
    @SerializedName("community_id") val communityId: String? = null,
    @SerializedName("community_name") val communityName: String? = null,
    @SerializedName("current_province") val currentProvince: String? = null,
    @SerializedName("current_province_name") val currentProvinceName: String? = null,
    @SerializedName("house_type") val houseType: String? = null,
    @SerializedName("house_type_name") val houseTypeName: String? = null,
    @SerializedName("municipality_id") val municipalityId: String? = null,
    @SerializedName("municipality_name") val municipalityName: String? = null
)
