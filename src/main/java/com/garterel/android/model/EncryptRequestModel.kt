package com.garterel.android.model

/**
 * 加密请求模版
 */
data class EncryptRequestModel(
    var et_payload: String? = null,
    var ctr: String? = null
)
