/*
 * Carries the single flag showed, which defaults to false.
 */
package com.garterel.android.model

data class TriggerMoreBtn(
    val showed: Boolean = false
)
