package com.garterel.android.model

/**
 * Agent details given at Google sign-up, the same values as the agent_cracking[...] form fields.
 */
data class AgentCracking(
    val is_agent: String = "",
    val licensed_province: String = "",
    val board_name: String = "",
    val brokerage_name: String = ""
)
