package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.recommended.RecommendedStartActivity
import com.garterel.android.utils.AnalyticsTracker

/**
 * The account tab's "Recommended for you" row: opens the recommendation set-up. The account tab
 * is its only caller, with action 0.
 */
class RecommendClickListener(private val fragment: AccountFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.logEvent("account_menu_click", "recommend")
        fragment.activity?.let {
            it.startActivity(Intent(it, RecommendedStartActivity::class.java))
        }
    }
}
