/*
 * Pairs a slug and a string id, both empty by default, with a nullable list of nullable status
 * strings.
 */
package com.garterel.android.model

data class BridgeAgentMap(
    val slug: String? = "",
    val id: String? = "",
    val status: ArrayList<String?>? = null
)
