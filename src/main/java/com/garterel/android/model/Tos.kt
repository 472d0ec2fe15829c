/*
 * Holds a header and body string, both empty unless set.
 */
package com.garterel.android.model

data class Tos(
    val header: String = "",
    val body: String = ""
)
