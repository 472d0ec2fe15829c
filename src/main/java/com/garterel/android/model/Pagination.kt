/*
 * Holds nullable paging values; Gson reads the current_page key into currentPage.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class Pagination(
        @SerializedName("current_page")
        val currentPage: Int? = null,
        val rowCount: Int? = null
)
