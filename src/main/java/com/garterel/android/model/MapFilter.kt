package com.garterel.android.model

/**
 * Map filter options and server defaults; a null range-filter list hides that slider.
 */
data class MapFilter(
    val basement_filter: List<MapFilterIdName> = ArrayList(),
    val bathroom_filter: List<MapFilterIdName> = ArrayList(),
    val bedroom_filter: List<MapFilterIdName> = ArrayList(),
    val garage_filter: List<MapFilterIdName> = ArrayList(),
    val listing_type_filter: List<MapFilterIdName> = ArrayList(),
    val open_house_filter: List<MapFilterIdName> = ArrayList(),
    val house_type_filter: List<MapFilterHouseTypeFilter> = ArrayList(),
    val lot_size_filter: List<LotSizeFilter>? = null,
    val building_age_filter: List<BuildingAgeFilter>? = null,
    val rental_yield_filter: List<RentalYieldFilter>? = null,
    val school_score_filter: List<SchoolScoreFilter>? = null,
    val days_filter_all: DaysFilterAll = DaysFilterAll(ArrayList(), ArrayList(), ArrayList()),
    val default_filter: DefaultFilter,
    val filter_tip: String? = null,
    val type: String? = null
) {
    /** True when the server offers de-listed day options, i.e. the de-listed toggle applies. */
    fun hasDeListed(): Boolean = !days_filter_all.de_listed_v2.isNullOrEmpty()
}
