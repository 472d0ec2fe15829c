/*
 * Holds an agent's summary for the home page; every field is nullable and defaults to an empty
 * string.
 */
package com.garterel.android.model

data class HomePageAgentModel(
    val slug: String? = "",
    val name: String? = "",
    val avatar: String? = "",
    val designation: String? = ""
)
