/*
 * Immutable holder for three optional strings, each null unless supplied.
 */
package com.garterel.android.model

data class VowAgent(
    val id: String? = null,
    val name: String? = null,
    val region: String? = null
)
