/*
 * Holds a nullable integer encryption flag, key string and expiry, which Gson maps from snake_case
 * JSON names.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class Secret(
    @SerializedName("is_encrypted") var isEncrypted: Int? = null,
    @SerializedName("secret_key") var secretKey: String? = null,
    @SerializedName("expired_at") var expiredAt: Long? = null
)
