/*
 * Holds a contact reply whose ga_event and ga_hs_label JSON keys Gson maps onto camelCase fields,
 * all nullable and null when absent.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class ContactAgentMsgRes(
    val message: String? = null,
    @SerializedName("ga_event")
    val gaEvent: String? = null,
    @SerializedName("ga_hs_label")
    val gaHsLabel: String? = null
)
