/*
 * Holds one project as text fields plus a location; every parameter has a default, so an instance
 * can be built with no arguments.
 */
package com.garterel.android.model

/**
 * price may be null even though its default is an empty string.
 */
data class Precon(
    val price: String? = "",
    val project_name: String = "",
    val addr: String = "",
    val property_type_text: String = "",
    val bedroom_text: String = "",
    val sqft_text: String = "",
    val photo_url: String = "",
    val completion_date: String = "",
    val id_project: String = "",
    val province: String = "",
    val municipality: String = "",
    val project_status_text: String = "",
    val marker_label: String? = null,
    val location: Location = Location()
)
