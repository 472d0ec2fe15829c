/*
 * Pairs a locally built User with the JSON user value, held untyped as Any.
 */
package com.garterel.android.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignIn (
    @Expose(serialize = false,deserialize = false)
    var appUser:User = User(),
    @SerializedName("user")
    val hybridUser:Any
)
