/*
 * Holds a sign-in result: a registered flag, the "user" JSON kept as an untyped value, and a
 * mutable User.
 */
package com.garterel.android.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoogleSignRes(
    val registered: Boolean = false,
    @Expose(
        serialize = false,
        deserialize = false
    )
    var appUser: User = User(),
    @SerializedName("user")
    val hybridUser: Any
)
