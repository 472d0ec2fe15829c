/*
 * Mutable agent details; every field is nullable and starts as null, so a bare Agent() is valid.
 */
package com.garterel.android.model

data class Agent(
    var board_name: String? = null,
    var board_name_text: String? = null,
    var brokerage_name: String? = null,
    var declaration_text: String? = null,
    var licensed_province: String? = null,
    var licensed_province_text: String? = null
)
