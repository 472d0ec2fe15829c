/*
 * Holds a response envelope: a status flag defaulting to false, a data string and an Error.
 */
package com.garterel.android.model

data class EncryptResponseModel(
    var status: Boolean? = false,
    var data: String? = null,
    var error: Error? = null
)
