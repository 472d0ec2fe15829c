/*
 * Gson-serialized user and app state; the user and app fields are serialized through
 * RawJsonAdapter.
 */
package com.garterel.android.model

import com.google.gson.annotations.JsonAdapter
import com.garterel.android.hybrid.json.RawJsonAdapter

/**
 * Only access_token and secret are var, so those two can be replaced after construction.
 */
data class HybridUserInfo(
    var access_token: String?,
    val is_hide_header: Int,
    val is_sign_in: Int,
    val lang: String = "en_US",
    val province: String = "ON",
    @JsonAdapter(RawJsonAdapter::class)
    val user: String?,
    @JsonAdapter(RawJsonAdapter::class)
    val app: String?,
    val version: String = "7.38.0",
    var secret: Secret? = null
)
