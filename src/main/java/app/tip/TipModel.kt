/*
 * Pairs a tip's text and analytics event with its anchor view.
 */
package app.tip

import android.widget.LinearLayout

data class TipModel(
    val showAtView: LinearLayout,
    val tipContent: String,
    val ga: TipGAEvent
)
