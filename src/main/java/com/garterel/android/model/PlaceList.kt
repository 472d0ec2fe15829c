/*
 * Mutable place entry with a text label, coordinates that default to 0.0, and a nullable
 * municipality id that starts as an empty string rather than null.
 */
package com.garterel.android.model

data class PlaceList (

    var text: String = "",
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var id_municipality: String? = ""

){
    override fun toString(): String {
        return "PlaceList(text=$text, lat=$lat, lng=$lng, id_municipality=$id_municipality)"
    }
}
