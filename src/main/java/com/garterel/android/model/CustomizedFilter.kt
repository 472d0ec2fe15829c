/*
 * Bundles one active filter with lists of house-type and municipality filters.
 */
package com.garterel.android.model

data class CustomizedFilter(
    val active_filter: ActiveFilter,
    val house_type_filter: List<HouseTypeFilter>,
    val municipality_filter: List<CustomizedMunicipalityFilter>
)
