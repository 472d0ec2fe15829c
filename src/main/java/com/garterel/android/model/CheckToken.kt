/*
 * Gson-mapped token check result: the JSON "user" value stays untyped in hybridUser, while appUser
 * and secret remain settable after parsing.
 */
package com.garterel.android.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckToken (
    val province: String? = null,
    @SerializedName("user")
    val hybridUser: Any,
    @Expose(serialize = false, deserialize = false)
    var appUser: User? = null,
    val agent: BindAgent? = null,
    var secret: Secret? = null,
    @SerializedName("is_hs_employee")
    val isHsEmployee: Boolean? = null
)
