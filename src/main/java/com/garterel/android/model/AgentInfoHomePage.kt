/*
 * Groups an optional title, an agent list and a redirect_url; title and agents default to non-null
 * values.
 */
package com.garterel.android.model

data class AgentInfoHomePage(
    val title: String? = "",
    val agents: List<HomePageAgentModel>? = ArrayList(),
    val redirect_url: String? = null,
)
