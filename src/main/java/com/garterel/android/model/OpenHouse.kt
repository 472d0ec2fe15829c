/*
 * Holds a single text value, defaulting to an empty string.
 */
package com.garterel.android.model

data class OpenHouse(val text: String = "")
