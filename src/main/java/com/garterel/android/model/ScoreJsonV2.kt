/*
 * Holds one year's rank and score as name and value strings.
 */
package com.garterel.android.model

data class ScoreJsonV2(
    val year: String,
    val rank_name: String,
    val rank_value: String,
    val score_name: String,
    val score_value: String
)
