/*
 * Orders SortScore items from highest score to lowest, with null scores last: scores 3, null, 7
 * sort as 7, 3, null.
 */
package com.garterel.android.ui.watched

import com.garterel.android.model.SortScore

class ScoreComparator : Comparator<SortScore> {
    override fun compare(score1: SortScore, score2: SortScore): Int {
        if (score1.score == null && score2.score == null) {
            return 0
        } else if (score1.score == null) {
            return 1
        } else if (score2.score == null) {
            return -1
        }
        return score2.score!!.compareTo(score1.score!!)
    }

}
