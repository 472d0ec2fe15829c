package com.garterel.android.ui.map

import com.garterel.android.utils.Callback0

/**
 * What the range-slider listeners of the filter panel call when a slider is touched; the panel's
 * MapFilterStore is one.
 */
interface MapFiltersCallback : Callback0
