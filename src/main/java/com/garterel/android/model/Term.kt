/*
 * Wraps one Tos as term_text, which has no default and must be given.
 */
package com.garterel.android.model

data class Term(
    val term_text: Tos
)
