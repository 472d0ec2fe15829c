package com.garterel.android.ui.search

import androidx.lifecycle.c0_2
import androidx.lifecycle.r0_2
import com.garterel.android.model.SearchAddress

/**
 * Holds a single searchAddress field and no other state or logic.
 */
class SearchAddressViewModel : r0_2() {
    val searchAddress = c0_2<SearchAddress>()
}
