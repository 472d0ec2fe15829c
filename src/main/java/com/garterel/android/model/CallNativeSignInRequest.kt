/*
 * Carries two nullable flags, reLogin and reValidate, which are false unless set.
 */
package com.garterel.android.model

data class CallNativeSignInRequest(
    val reLogin: Boolean? = false,
    val reValidate: Boolean? = false,
)
