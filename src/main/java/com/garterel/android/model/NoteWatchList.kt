/*
 * Pairs a list of HouseDetail entries with an optional, reassignable message.
 */
package com.garterel.android.model

data class NoteWatchList(
    val houselist: List<HouseDetail> = ArrayList(),
    var message:String? = null
)
