package com.garterel.android.model

/**
 * Body of the collect endpoint: the queued behaviour events, oldest first.
 */
data class PostHSUserData(val events: List<HSUserData?>)
