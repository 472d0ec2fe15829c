/*
 * Handles clicks for three screens with one listener. It picks the branch from the action code
 * given at construction and casts the untyped target to the class that branch expects. Code 0 logs
 * an analytics event for the one-year price growth list and opens the listing screen with that
 * type. Code 1 closes the search screen, and any other code closes the watched properties screen.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.watched.WatchedPropertiesActivity
import com.garterel.android.utils.AnalyticsTracker

/**
 * If the target's class does not match the action code, the `as` cast throws a ClassCastException
 * when the view is clicked.
 */
internal class HomeActionClickListener(target: Any, action: Int) : View.OnClickListener {
    private val target: Any
    private val action: Int

    init {
        this.target = target
        this.action = action
    }

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val homeFragment = target as HomeFragment
                AnalyticsTracker.logger.logEvent2(
                    "preview_more_click",
                    RecommendListingType.convert(
                        RecommendListingType.oneYearPriceGrowth
                    )
                )
                // Nothing is launched while the fragment is detached, because activity is then
                // null.
                homeFragment.activity?.let { activity ->
                    val type = RecommendListingType.oneYearPriceGrowth
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                val searchActivity = target as SearchActivity
                searchActivity.finish()
            }

            else -> {
                val watchedPropertiesActivity = target as WatchedPropertiesActivity
                watchedPropertiesActivity.finish()
            }
        }
    }
}
