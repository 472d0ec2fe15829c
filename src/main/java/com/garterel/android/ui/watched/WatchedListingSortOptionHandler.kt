/*
 * Reacts to a sort choice only when it differs from the activity's current sortOption; choosing
 * the same option again does nothing. It stores the option, relabels the sort button and logs the
 * click with the option's gaValue. The event goes to Firebase Analytics and to HSLog under the
 * current page name. It then marks a forced refresh and reloads the listings.
 */
package com.garterel.android.ui.watched

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.garterel.android.model.WatchlistSortOption
import com.garterel.android.utils.HSLog
import logging.Logger2

class WatchedListingSortOptionHandler(
    private val activity: WatchedListingActivity
) : (WatchlistSortOption) -> Unit {
    override fun invoke(option: WatchlistSortOption) {
        if (option != activity.sortOption) {
            activity.sortOption = option;
            option?.let {
                activity.binding.tvSortButton.text =
                    activity.getString(it.displayNameResId)
            }

            // A failure while logging is printed and swallowed, so the refresh and reload below
            // still run.
            try {
                val event = "List_Sort_Mode_Click"
                val param = "sort_option"

                val value = option.gaValue

                val sortModelTypeLogString =
                    "GA Log eventName [${event}] ,${param} [${value}]"
                Logger2.d(sortModelTypeLogString)
                val firebaseAnalytics = Firebase.analytics

                val bundle = Bundle()
                bundle.putString(param, value)

                firebaseAnalytics.logEvent(
                    event,
                    bundle
                )
                HSLog.logEvent(HSLog.pageName, event, bundle)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // forceRefresh is set before reloadListings is called so that the reload already sees
            // it.
            activity.forceRefresh = true;

            activity.reloadListings()
        }
    }
}
