/*
 * Carries one optional contact form id, null unless it is set.
 */
package com.garterel.android.model

data class TouringActivity(
    val contact_form_id: String? = null,
)
