/*
 * Agent contact details, with every field nullable so any may be absent.
 */
package com.garterel.android.model

data class TransactionsAgent(
    val id: Int?,
    val name: String?,
    val phone: String?,
    val email: String?,
    val picture: String?,
    val slug: String?,
    val province: String?
)
