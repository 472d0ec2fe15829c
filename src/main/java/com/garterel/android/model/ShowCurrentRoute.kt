/*
 * Holds three required strings, name, path and title, with no defaults.
 */
package com.garterel.android.model

data class ShowCurrentRoute(
    val name: String,
    val path: String,
    val title: String
)
