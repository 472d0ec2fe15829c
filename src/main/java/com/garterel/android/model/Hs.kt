/*
 * Optional body and header strings, bound by Gson to the JSON keys of the same names.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class Hs(
    @SerializedName("body") val body: String? = null,
    @SerializedName("header") val header: String? = null
)
