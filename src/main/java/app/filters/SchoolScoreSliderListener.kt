/*
 * Reacts to the school score range slider. A click runs the callback and logs a school_score
 * analytics event. Each range change stores the truncated ends in FilterState, updates the label
 * and saves both ends.
 */
package app.filters

import app.binding.MapFiltersBinding
import slider.RangeSliderListener
import com.garterel.android.ui.home.storeValue
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Callback0
import com.garterel.android.utils.FilterUtils
import com.tencent.mmkv.MMKV

class SchoolScoreSliderListener(
    private val callback: Callback0?,
    private val binding: MapFiltersBinding,
    private val state: FilterState,
    private val isSale: Boolean
): RangeSliderListener {
    override fun onFilterClick() {
        callback?.perform()
        AnalyticsTracker.logEvent2("map_filters_click", "school_score")
    }

    override fun onRangeChanged(
        left: Float,
        right: Float
    ) {
        // Float ends are truncated by toInt, so 7.6 becomes 7.
        state.schoolScoreLeft = left.toInt()
        state.schoolScoreRight = right.toInt()
        val rangeLeft = FilterUtils.getSchoolScoreFilter(state.schoolScoreLeft)
        val rangeRight = FilterUtils.getSchoolScoreFilter(state.schoolScoreRight)
        // Ends with no matching range fall back to 0 and 10+, so the label can read "School Score:
        // 0 - 10+".
        val t1 = rangeLeft?.text ?: "0"
        val t2 = rangeRight?.text ?: "10+"
        binding.tvSchoolScore.setText("School Score: $t1 - $t2")
        // Keys are prefixed with the isSale text, for example "truersb_school_score_left", which
        // keeps sale and lease values apart.
        val key1 = isSale.toString() + "rsb_school_score_left"
        MMKV.defaultMMKV().encode(key1, state.schoolScoreLeft)
        val key2 = isSale.toString() + "rsb_school_score_right"
        storeValue(key2, state.schoolScoreRight, "key", key2)
    }
}
