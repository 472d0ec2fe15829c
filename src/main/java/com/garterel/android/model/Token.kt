package com.garterel.android.model

/**
 * Guest access token from api/init/accesstoken/new, with the request-encryption secret.
 */
data class Token(
    val access_token: String? = null,
    val secret: Secret? = null
)
