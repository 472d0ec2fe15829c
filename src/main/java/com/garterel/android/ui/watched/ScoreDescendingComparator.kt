/*
 * Orders SortScore entries by score, highest first, because the arguments to compareValues are
 * swapped.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.SortScore
import java.util.Comparator

class ScoreDescendingComparator : Comparator<SortScore> {
    override fun compare(a: SortScore, b: SortScore): Int {
        return compareValues(b.score, a.score)
    }
}
