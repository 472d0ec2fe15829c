/*
 * Describes an agent by id, name, email, phone, picture, slug and province; each is nullable and
 * null by default.
 */
package com.garterel.android.model

data class BindAgent(
    val id: Int? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val picture: String? = null,
    val slug: String? = null,
    val province: String? = null
)
