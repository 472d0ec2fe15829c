/*
 * Holds a mutable list, empty by default, plus a nullable integer defaulting to zero; copy()
 * shares the list instance.
 */
package com.garterel.android.model

data class WatchCommunity(
    val community: MutableList<Community> = mutableListOf(),
    val show_add_email: Int? = 0
)
