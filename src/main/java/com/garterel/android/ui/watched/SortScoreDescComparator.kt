/*
 * Internal comparator that orders SortScore by descending score, giving the same results as
 * SortScoreComparator.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.SortScore
import kotlin.comparisons.compareValues

internal class SortScoreDescComparator : Comparator<SortScore> {

    override fun compare(a: SortScore, b: SortScore): Int = compareValues(b.score, a.score)
}
