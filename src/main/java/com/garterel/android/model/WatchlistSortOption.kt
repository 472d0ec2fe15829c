package com.garterel.android.model

import androidx.annotation.StringRes
import com.garterel.android.R

/**
 * Sort options for the watchlist.
 *
 * Each option specifies the sort_by and sort_direction values it stands for.
 */
enum class WatchlistSortOption(
    val sortBy: String,
    val sortDirection: String,
    @StringRes val displayNameResId: Int,
    val gaValue: String
) {
    /**
     * Sort by date added, newest listings first
     */
    DATE_ADDED_NEWEST(
        sortBy = "date_added",
        sortDirection = "desc",
        displayNameResId = R.string.sort_date_added_newest,
        gaValue = "Date_Added_Newest"
    ),
    /**
     * Sort by date added, oldest listings first
     */
    DATE_ADDED_OLDEST(
        sortBy = "date_added",
        sortDirection = "asc",
        displayNameResId = R.string.sort_date_added_oldest,
        gaValue = "Date_Added_Oldest"
    ),
    /**
     * Sort by price, lowest first
     */
    PRICE_ASCENDING(
        sortBy = "price",
        sortDirection = "asc",
        displayNameResId = R.string.sort_price_ascending,
        gaValue = "Price_Ascending"
    ),
    /**
     * Sort by price, highest first
     */
    PRICE_DESCENDING(
        sortBy = "price",
        sortDirection = "desc",
        displayNameResId = R.string.sort_price_descending,
        gaValue = "Price_Descending"
    );
    /**
     * from() repeats the literals the constants already hold. A new constant needs its own branch
     * here, or it will map to the default.
     */
    companion object {
        /**
         * Maps sort_by and sort_direction values to an option, falling back to DATE_ADDED_NEWEST
         */
        fun from(sortBy: String?, sortDirection: String?): WatchlistSortOption {
            // Matching is exact and case-sensitive. A null value, an unknown value or an unlisted
            // pair, such as "price" with "up", returns DATE_ADDED_NEWEST.
            return when {
                sortBy == "date_added" && sortDirection == "desc" -> DATE_ADDED_NEWEST
                sortBy == "date_added" && sortDirection == "asc" -> DATE_ADDED_OLDEST
                sortBy == "price" && sortDirection == "asc" -> PRICE_ASCENDING
                sortBy == "price" && sortDirection == "desc" -> PRICE_DESCENDING
                else -> DATE_ADDED_NEWEST // Default fallback
            }
        }
    }
}
