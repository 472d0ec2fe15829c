/*
 * One chart entry: a period label plus optional sold price and sold count, all kept as strings.
 */
package com.garterel.android.model

data class Chart constructor(
    val period: String = "",
    val price_sold: String? = null,
    val sold_count: String? = null
)
