/*
 * Orders SortScore values by descending score, so scores 3, 8, 5 become 8, 5, 3.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.SortScore
import kotlin.comparisons.compareValues

class SortScoreComparator : Comparator<SortScore> {
    override fun compare(a: SortScore, b: SortScore): Int = compareValues(b.score, a.score)
}
