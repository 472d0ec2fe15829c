/*
 * Carries one optional status string, which is null unless a value is given.
 */
package com.garterel.android.model

data class AgentChangeLatestResp(
    val status: String? = null,
)
