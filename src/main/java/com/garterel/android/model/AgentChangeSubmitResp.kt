/*
 * Carries one message string, which defaults to empty rather than null.
 */
package com.garterel.android.model

data class AgentChangeSubmitResp(
    val message: String = "",
)
