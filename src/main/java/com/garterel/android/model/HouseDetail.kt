/*
 * Holds one listing's details. Its derived flags read the HouseListStatus on each access instead
 * of storing state, and isEdit and note are its only mutable fields.
 */
package com.garterel.android.model

import android.text.TextUtils

class HouseDetail(
    val brokerage_text: String,
    val scores: Scores,
    val address: String,
    val bedroom_string: String? = null,
    val community_name: String,
    val house_type_name: String,
    val id_listing: String,
    val list_status: HouseListStatus,
    val map: Location,
    val ml_num: String,
    val municipality_name: String,
    val parking: Parking,
    val photo_url: String,
    val price: String,
    val price_change_yearly_text: String,
    val price_sold: String,
    val seo_suffix: String,
    val text: Text,
    val tos_source: String,
    val washroom: String? = null,
    var isEdit: Boolean,
    var note: String
) {
    val isForSellType get() = list_status.isForSellType

    /**
     * True only when sold is 1 and price_sold is non-empty, so a sold listing with a blank price
     * is not treated as sold.
     */
    val isSoldType get() = list_status.sold == 1 && !TextUtils.isEmpty(price_sold)

    /**
     * Each access flag compares public with a different code, so at most one holds.
     */
    val isNeedReLogin get() = list_status.public == -1

    val isLoginRequired get() = list_status.public == 0

    val isAgreementRequired get() = list_status.public == -5

    val isPasswordExpired get() = list_status.public == -8

    val isNotAvailable get() = list_status.public == -7

    val isWatched get() = list_status.isWatched
}
