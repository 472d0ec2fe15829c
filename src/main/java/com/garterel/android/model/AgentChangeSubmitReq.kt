/*
 * Carries one required reason string; unlike the other models, it has no default.
 */
package com.garterel.android.model

data class AgentChangeSubmitReq(
    val reason: String,
)
