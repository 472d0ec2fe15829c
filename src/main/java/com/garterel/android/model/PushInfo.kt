/*
 * Pairs a push provider id, "fcm" by default, with its token.
 */
package com.garterel.android.model

data class PushInfo(
    val id: String = "fcm",
    val token: String = ""
)
