/*
 * Every field has a default, so User() is valid; display_live_chat alone defaults to 0 rather than
 * null. Only lang, phonenumber and province are var and can change in place.
 */
package com.garterel.android.model

data class User(
    val create_date: String? = null,
    val email: String? = null,
    var lang: String? = null,
    val login_name: String? = null,
    val name: String? = null,
    var phonenumber: String? = null,
    val premium_active: Int? = null,
    val premium_expire_date: String? = null,
    var province: String? = null,
    val user_id: Int? = null,
    val agent: Agent? = null,
    val referral_code: String? = null,
    val vow_agent: VowAgent? = null,
    val display_live_chat: Int? = 0
)
