/*
 * Models one watch list parsed from JSON, where sort_direction maps to sortDirection. Derived
 * getters turn the raw sort pair and privacy code into a sort option and private/public flags.
 */
package com.garterel.android.model

import com.google.gson.annotations.SerializedName

data class WatchList(
    val houselist: List<HouseDetail> = arrayListOf(),
    val watchlist_name: String? = "",
    val is_default: Int = 0,
    var meta: WatchListMeta? = null,
    var privacy: Int? = 0,
    var owner_name: String? = null,
    var is_disabled: Int? = null,
    var updated_on: String? = null,
    var is_subscribed: Int? = null,
    var is_owner: Int? = null,
    var sort: String? = null,
    @SerializedName("sort_direction") var sortDirection: String? = null,
    var total: Int? = null,
) {
    /**
     * Null unless both sort and sortDirection are set; otherwise the pair goes to
     * WatchlistSortOption.from.
     */
    val currentSortOption: WatchlistSortOption?
        get() = if (sort != null && sortDirection != null) WatchlistSortOption.Companion.from(
            sort!!, sortDirection!!
        ) else null

    // privacy: 0 = private, 1 = public
    val isPrivate: Boolean
        get() = privacy != null && privacy == 0

    /**
     * A null privacy, or any value besides 0 and 1, makes both isPrivate and isPublic false.
     */
    val isPublic: Boolean
        get() = privacy != null && privacy == 1
}
