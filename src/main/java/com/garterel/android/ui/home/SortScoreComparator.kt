/*
 * Sorts SortScore values by descending score, placing null entries or scores last.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.SortScore

class SortScoreComparator<T> : Comparator<SortScore?> {
    override fun compare(o1: SortScore?, o2: SortScore?): kotlin.Int {
        return compareValues(o2?.score, o1?.score)
    }
}
