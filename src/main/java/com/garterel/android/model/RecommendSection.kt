/*
 * Describes one recommendation section that Gson fills from the JSON keys named in SerializedName.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class RecommendSection(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("slug")
    val slug: String = "",
    @SerializedName("event_source")
    val eventSource: String = ""
) {
    companion object {
        const val TYPE_PERSONALIZE_BUTTON = 87
    }

    /**
     * Declared in the body and computed from type on each read, so equals, copy and toString
     * ignore it.
     */
    val isPersonalizeButton: Boolean get() = type == TYPE_PERSONALIZE_BUTTON
}
