/*
 * Holds a token and a user string, each defaulting to empty; Gson handles user through
 * RawJsonAdapter.
 */
package com.garterel.android.model

import com.google.gson.annotations.JsonAdapter
import com.garterel.android.hybrid.json.RawJsonAdapter

data class AfterNativeSignIn(
    val token: String = "",
    @JsonAdapter(RawJsonAdapter::class)
    val user: String? = "",
)
