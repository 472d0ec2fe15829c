/*
 * Push-token request body; every field has a default, so PushTokenRequest() needs no arguments.
 */
package com.garterel.android.model

data class PushTokenRequest(
    val package_id: String = "com.garterel.android",
    val version: String = "7.38.0",
    val push_info: PushInfo = PushInfo(),
    val platform: PlatformInfo = PlatformInfo()
) : BaseRequestBody()
