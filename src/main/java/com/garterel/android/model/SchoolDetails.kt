/*
 * Holds one school's details; address, board, name, phone, web and geo_json_v2 are required, while
 * the rest may be null.
 */
package com.garterel.android.model

data class SchoolDetails(
    val address: String,
    val board: String,
    val city: String? =null,
    val name: String,
    val phone: String,
    val board_type: String? =null,
    val region: String? =null,
    val school_type: String? =null,
    val score: String? =null,
    val web: String,
    val geo_json_v2: GeoJsonV2,
    val score_json_v2: List<ScoreJsonV2>? =null,
)
