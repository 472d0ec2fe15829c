/*
 * Describes one score filter option with an optional value, label and text.
 */
package com.garterel.android.model

data class SchoolScoreFilter(val value: Int? = null, val label: String? = null, val text: String? = null)
