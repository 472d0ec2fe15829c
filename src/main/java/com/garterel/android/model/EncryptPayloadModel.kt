package com.garterel.android.model

/**
 * 加密请求模版
 */
data class EncryptPayloadModel(
    var et_payload: String? = null,
    var ctr: String? = null,
    var plainTextCounter: ByteArray,
    var secretKey: String? = null
)
