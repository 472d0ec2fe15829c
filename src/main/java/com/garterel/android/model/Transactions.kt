/*
 * Groups an agent with a contact message and tag; contact_form_id may be omitted and defaults to
 * null.
 */
package com.garterel.android.model

data class Transactions(
    val contact_agent_message: String?,
    val contact_agent_tag: String?,
    val agent: TransactionsAgent?,
    val contact_form_id: String? = null,
)
