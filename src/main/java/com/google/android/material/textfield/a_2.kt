package com.google.android.material.textfield

import android.content.Intent
import android.view.View
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.utils.AnalyticsTracker

/**
 * The app's own merged click listener (an R8 merge that landed in this package). Kind 1 is the
 * home page's "See more" of the featured listings carousel.
 */
class a_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val homeFragment = target as HomeFragment
                val type = RecommendListingType.featuredListings
                AnalyticsTracker.logger.logEvent2("preview_more_click", RecommendListingType.convert(type))
                homeFragment.activity?.let { activity ->
                    val intent = Intent(activity, ListingActivity::class.java)
                    intent.putExtra("type", type)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
