/*
 * Single click listener that picks its action from kind and casts target to the matching type, so
 * a mismatched pair throws ClassCastException. Kind 0 hides the keyboard through BaseActivity, 1
 * finishes MyAgentActivity, and 2 logs an analytics event and opens ListingActivity from
 * HomeFragment. Any other kind resets the label and range filters of PersonalizeListingsActivity.
 */
package com.garterel.android.base

import android.content.Intent
import android.view.View
import com.garterel.android.model.RecommendListingType
import com.garterel.android.ui.account.MyAgentActivity
import com.garterel.android.ui.home.HomeFragment
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.main.PersonalizeListingsActivity
import com.garterel.android.utils.AnalyticsTracker

class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> BaseActivity.hideKeyboardOnClick((target as BaseActivity), view)
      1 -> {
        val activity = target as MyAgentActivity
        activity.finish()
      }
      2 -> {
        val fragment = target as HomeFragment
        val type = RecommendListingType.convert(RecommendListingType.exclusivePreconAssignment)
        AnalyticsTracker.logEvent("preview_more_click", type)
        val activity = fragment.activity
        // When the fragment is detached, the event is logged but no activity starts.
        if (activity != null) {
          val exclusivePreconAssignment = RecommendListingType.exclusivePreconAssignment
          val intent = Intent(activity, ListingActivity::class.java)
          intent.putExtra("type", exclusivePreconAssignment)
          activity.startActivity(intent)
        }
      }
      else -> {
        val activity = target as PersonalizeListingsActivity
        val binding = activity.binding
        val adapter = activity.adapter
        binding.labels.clearAllSelect()
        val binding2 = activity.binding
        val rangeBar = binding2.saleSb.rangeSeekBar
        // Resets the range bar to 0..43.
        rangeBar.setRange(0.0f, 43.0f)
        // 清除所有已选的城市筛选
        val filters = adapter.data
        if (filters != null) {
          for (item in filters) {
            // Each adapter item is cast to CustomizedMunicipalityFilter, and every entry in its
            // list is deselected.
            for (filter in (item as com.garterel.android.model.CustomizedMunicipalityFilter).list) {
              filter.isSelect = false
            }
          }
          // The adapter is notified once, after all items are cleared.
          adapter.notifyDataSetChanged()
        }
      }
    }
  }
}
