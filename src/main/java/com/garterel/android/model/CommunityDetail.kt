package com.garterel.android.model

/**
 * Community detail from api/community/detail; boundary holds rings of [lon, lat] points, or null.
 */
data class CommunityDetail(
    val boundary: Coordinates? = null
)
