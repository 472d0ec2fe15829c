/*
 * Shares one click listener among three screens, chosen by kind. Kind 0 starts search from the
 * home fragment, kind 1 finishes the recommended community list, and any other value clears the
 * input of a SaveFiltersDialog. target must be of the type its kind casts to, or the click throws
 * ClassCastException.
 */
package com.garterel.android.ui.home

import android.content.Intent
import android.view.View
import com.garterel.android.AbsSuperApplication
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SaveFiltersDialog

// kind selects which screen the shared listener was created for
class MultiActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> onHomeFragmentSearchClick((target as HomeFragment))
            1 -> onRecommendedListClick((target as RecommendedCommunityListActivity))
            else -> (target as SaveFiltersDialog).binding.input.setText("")
        }
    }

    private fun onHomeFragmentSearchClick(fragment: HomeFragment) {
        AnalyticsTracker.logEvent("search_start")
        // AbsSuperApplication.finishActivity is asked to finish SearchActivity before a new one is
        // started.
        AbsSuperApplication.finishActivity(SearchActivity::class.java)
        fragment.startActivity(Intent(fragment.activity, SearchActivity::class.java))
    }

    private fun onRecommendedListClick(activity: RecommendedCommunityListActivity) {
        activity.finish()
    }
}
