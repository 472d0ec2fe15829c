/*
 * Groups the option lists for each filter category together with one default filter; every field
 * is required, since none has a default value.
 */
package com.garterel.android.model

data class PreconMapFilter(
    val bathrooms_filter: List<MapFilterIdName>,
    val bedrooms_filter: List<MapFilterIdName>,
    val basement_filter: List<MapFilterIdName>,
    val construction_status_filter: List<ConstructionStatusFilter>,
    val default_filter: PreconDefaultFilter,
    val est_completion_year_filter: List<EstCompletionYearFilter>,
    val project_status_filter: List<ProjectStatusFilter>,
    val property_type_filter: List<PreconPropertyTypeFilter>
)
