package com.garterel.android.model

/**
 * JSON body of api/auth/user/googlesignup; cracking is null unless signing up as an agent.
 */
data class RequestGoogleSignup(
    val id_token: String? = null,
    val pass: String? = null,
    val referral_code: String? = null,
    val is_agent: String? = null,
    val licensed_province: String? = null,
    val board_name: String? = null,
    val brokerage_name: String? = null,
    val cracking: AgentCracking? = null
)
