package com.garterel.android.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * Disclaimer Info
 */
data class DisclaimerInfo(
    @SerializedName("disclaimer")
    val disclaimer: HashMap<String, Disclaimer>? = null
)
