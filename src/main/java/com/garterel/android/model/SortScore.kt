package com.garterel.android.model

/**
 * One score of a listing card (school, rent or growth) with its type, so the card can show its
 * scores in order of value. A missing score is null.
 */
data class SortScore(
    val score: Int?,
    val scoreType: String
)
