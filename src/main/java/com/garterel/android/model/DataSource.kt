package com.garterel.android.model

import com.google.gson.annotations.SerializedName

/**
 * Data Source
 */
data class DataSource(
    @SerializedName("body")
    val body: String? = null,

    @SerializedName("header")
    val header: String? = null,

    @SerializedName("id")
    val id: String? = null
)
