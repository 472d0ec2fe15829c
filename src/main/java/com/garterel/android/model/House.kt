/*
 * Holds one listing's display data and derives its price text and status from the nested
 * ListStatus. The status counters live, sold and public drive every derived flag below.
 * statusTypeV2 reduces live and sold to one enum case and logs combinations it does not expect.
 */
package com.garterel.android.model

import logging.Logger2

data class House(
    val price: String?,
    val house_type_name: String,
    val text: MapHouseText,
    val tos_source: String,
    val scores: Scores,
    val parking: Parking,
    val brokerage_text: String,


    var map: Location = Location(),
    var open_house_date: ArrayList<OpenHouse> = arrayListOf(),
    var address_navigation: String = "",


    val price_sold: String = "",
    val date_preview: String,
    val marker_label: String? = null,
    val address: String,
    val bedroom_string: String? = null,
    val community_name: String,
    val garage: String? = null,
    val id: Int,
    val id_listing: String,
    val list_status: ListStatus,
    val location: Location = Location(),
    val ml_count_text: String,
    val municipality_name: String,
    val photo_url: String,
    val price_rent: String,
    val price_sale: String,
    val s_r: String,
    val seo_suffix: String,
    val type_text: String,
    val washroom: String? = null,
    val house_area: HouseArea? = null
) {

    val priceText: String
        get() {
            // Only sold == 1 selects price_sold; any other sold value shows price, falling back to
            // "-" when price is null.
            return if (list_status?.sold == 1) price_sold ?: "-"
            else price ?: "-"
        }

    data class ListStatus(
        val agent_available: Boolean = false,
        val live: Int,
        val public: Int,
        val sold: Int,
        val status: String,
        val text: String
    ){
        fun getDisplayText(): String{
            // A status containing "LSD" anywhere overrides the server text, so the "Leased" labels
            // win over every other text.
            if(status.contains("LSD")){
                return "Leased"
            }
            return text
        }
        fun getSoldForDisplayText(): String{
            if(status.contains("LSD")){
                return "Leased:"
            }
            return "Sold for:"
        }
    }

    /**
     * The checks run in order, so live == 1 wins even when sold is also 1. For example, live=0 and
     * sold=1 gives soldOrRend, while live=2 and sold=0 logs an error and falls back to offline.
     */
    fun statusTypeV2(): listingOnSearchStatusTypeV2 {
        return if (list_status.live == 0 && list_status.sold == 0) {
            listingOnSearchStatusTypeV2.offline
        } else if (list_status.live == 1) {
            listingOnSearchStatusTypeV2.onSaleOrOnRent
        } else if (list_status.sold == 1) {
            listingOnSearchStatusTypeV2.soldOrRend
        } else {
            Logger2.error("error listStatusV2")
            listingOnSearchStatusTypeV2.offline
        }

    }

    val isDFT: Boolean
        get() = list_status.status == "DFT"

    /**
     * Each of these flags compares public with one exact value, so a given public value sets at
     * most one of the five, and any other value leaves all false.
     */
    val isPasswordExpired: Boolean
        get() = list_status.public == -8

    val isNotAvailable: Boolean
        get() = list_status.public == -7

    val isAgreementRequired: Boolean
        get() = list_status.public == -5

    val isNeedReLogin: Boolean
        get() = list_status.public == -1

    val isLoginRequired: Boolean
        get() = list_status.public == 0

}
