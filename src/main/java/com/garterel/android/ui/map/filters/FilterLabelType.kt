package com.garterel.android.ui.map.filters

/**
 * The label rows of the map filter panel; MapFilterController.updateFilterSelection keeps one
 * selection per row.
 */
enum class FilterLabelType {
    BEDROOMS,
    BASEMENT,
    LISTING_TYPE,
    BATHROOMS,
    GARAGE,
    OPEN_HOUSE
}
