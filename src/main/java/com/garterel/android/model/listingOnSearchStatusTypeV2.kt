package com.garterel.android.model

/**
 * Listing status for price styling, as House.statusTypeV2() derives it from list_status.
 */
enum class listingOnSearchStatusTypeV2 {
    onSaleOrOnRent,
    soldOrRend,
    offline
}
