package com.garterel.android.ui.map

import com.tencent.mmkv.MMKV

/** The stored-filter key of one mode: "map_listing_days".prefixSelling(true) is "map_listing_daystrue". */
fun String.prefixSelling(isSale: Boolean): String = this + isSale

/** Stores this value under key. */
fun String.saveString(key: String) {
    MMKV.defaultMMKV().encode(key, this)
}
