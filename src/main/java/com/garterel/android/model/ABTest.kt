/*
 * Subclass of BaseRequestBody that carries a single data string.
 */
package com.garterel.android.model

data class ABTest(
    val data: String
) : BaseRequestBody()
