/*
 * Dispatches clicks by action code. Code 0 clears the email field of a contact-change activity, 1
 * logs and opens the add-watched-community screen, and any other code dismisses a save-filters
 * dialog. target must be the type its code casts to.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.view.View
import com.garterel.android.ui.watched.AddWatchCommunityActivity
import com.garterel.android.ui.watched.WatchedCommunityFragment
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.SaveFiltersDialog

class ContactClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * Alias for target, so each branch casts the same object.
     */
    private val `this` get() = target
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = `this` as ChangeContactActivity
                val binding = activity.binding
                binding.etEmail.setText("")
            }
            1 -> {
                val fragment = `this` as WatchedCommunityFragment
                AnalyticsTracker.logger.logEvent("watched_communities_actions","add")
                fragment.startActivity(Intent(fragment.activity, AddWatchCommunityActivity::class.java))
            }
            else -> {
                val fragment = `this` as SaveFiltersDialog
                fragment.dismissSafely()
            }
        }
    }
}
