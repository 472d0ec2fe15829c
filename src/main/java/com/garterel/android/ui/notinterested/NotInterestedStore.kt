package com.garterel.android.ui.notinterested

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import storage.KeyValueStore

/**
 * Not interested list storage
 * Uses local storage to store not interested listings
 */
object NotInterestedStore {
    val notInterestedList = ArrayList<String>()

    /**
     * Runs once, on first access. A missing stored value is read as "[]", which gives an empty
     * list.
     */
    init {
        // Load not interested listings from local storage
        val json = KeyValueStore.getString(
            "not_interested_list",
            "key",
            "not_interested_list"
        )
        val list = Gson().fromJson<ArrayList<String>>(
            json ?: "[]",
            object : TypeToken<ArrayList<String>>() {}.type
        )
        notInterestedList.clear()
        notInterestedList.addAll(list)
    }

    object NotInterestedChecker {
        fun isNotInterested(listingId: String): Boolean {
            // Strip brackets around the ID before the lookup
            val cleanedId = listingId.replace("[", "").replace("]", "")
            // Looks up the repository's list, not this store's notInterestedList. The set is
            // rebuilt on every call.
            return NotInterestedRepository.notInterestedListings.toSet().contains(cleanedId)
        }
    }

    /** The map helpers' name for [NotInterestedChecker.isNotInterested]. */
    fun isNotInterested(listingId: String): Boolean = NotInterestedChecker.isNotInterested(listingId)
}
