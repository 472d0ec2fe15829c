package com.garterel.android.model

/**
 * data is nullable with no default, so check it even when status is true.
 */
data class NetResponse<T>(
    var status: Boolean = false,
    var data: T?,
    val error: Error,
    // reCAPTCHA's verdict on a refused request (code 951).
    val blocked_silently: Boolean = false,
    val recaptcha_score: Double = 0.0
)
