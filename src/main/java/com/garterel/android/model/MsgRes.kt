/*
 * Carries an optional message string, null when absent.
 */
package com.garterel.android.model

data class MsgRes(
    val message: String?=null
)
