/*
 * Holds one period's listing, sold-price and sold-count figures as parsed from JSON by Gson. Each
 * property is bound to its snake_case key through @SerializedName, so renaming a Kotlin property
 * leaves the wire format unchanged.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable and defaults to null, so absent keys stay null. Numeric figures are
 * typed as String and must be parsed before any arithmetic. listLive is Any?, so it takes whatever
 * JSON type arrives.
 */
data class Current(
    @SerializedName("list_active")
    val listActive: String? = null,
    @SerializedName("list_days")
    val listDays: String? = null,
    @SerializedName("list_live")
    val listLive: Any? = null,
    @SerializedName("list_new")
    val listNew: String? = null,
    @SerializedName("month")
    val month: String? = null,
    @SerializedName("period")
    val period: String? = null,
    @SerializedName("period_name")
    val periodName: String? = null,
    @SerializedName("price_sold")
    val priceSold: String? = null,
    @SerializedName("price_sold_change_10_years")
    val priceSoldChange10Years: String? = null,
    @SerializedName("price_sold_change_5_years")
    val priceSoldChange5Years: String? = null,
    @SerializedName("price_sold_change_month")
    val priceSoldChangeMonth: String? = null,
    @SerializedName("price_sold_change_year")
    val priceSoldChangeYear: String? = null,
    @SerializedName("price_sold_median_90")
    val priceSoldMedian90: String? = null,
    @SerializedName("sold_count")
    val soldCount: String? = null,
    @SerializedName("year")
    val year: String? = null
)
