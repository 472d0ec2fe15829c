/*
 * Gson maps JSON keys data_source and hs onto these fields, which default to null.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class TosModel(
    @SerializedName("data_source") val dataSource: List<DataSource>? = null,
    @SerializedName("hs") val hs: Hs? = null
)
