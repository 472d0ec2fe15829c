package com.garterel.android.model

/**
 * Request body of the collect endpoint: the stored analytics events sent in one batch.
 */
data class PostHSUserData(
    val data: List<HSUserData> = ArrayList()
)
