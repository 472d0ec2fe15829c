/*
 * Describes the calling app as a request body, with defaults for package id, version and platform.
 */
package com.garterel.android.model

data class SoftInfo(
    val package_id: String? = "com.garterel.android",
    val version: String = "7.38.0",
    val platform: PlatformInfo  = PlatformInfo(),


    ) : BaseRequestBody()
