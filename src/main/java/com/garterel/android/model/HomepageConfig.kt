/*
 * Home page configuration; Gson fills recommendList from the JSON key recommendlist.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class HomepageConfig(
    @SerializedName("recommendlist") val recommendList: List<RecommendSection> = emptyList()
)
