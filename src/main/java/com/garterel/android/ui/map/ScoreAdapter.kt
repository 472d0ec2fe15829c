/*
 * Binds nullable ScoreJsonV2 entries into item_map_score rows as a single line. For example,
 * rank_name "Rank", rank_value 5, score_name "Score" and score_value 8 give "<year> Rank: 5 Score:
 * 8".
 */
package com.garterel.android.ui.map

import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garterel.android.R
import com.garterel.android.model.ScoreJsonV2

class ScoreAdapter : BaseQuickAdapter<ScoreJsonV2?, BaseViewHolder>(R.layout.item_map_score) {
    override fun convert(helper: BaseViewHolder, item: ScoreJsonV2?) {
        // Throws a NullPointerException naming the resource id if the layout has no tv_score view.
        val view = helper.itemView
        // Look up the score text view inside the item layout
        val tvScore = ViewBindings.findChildViewById(view, R.id.tv_score) as TextView?
                ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_score)
                )
        val root = view as FrameLayout
        // A null item leaves the text the reused view last showed.
        if (item != null) {
            tvScore.text = "${item.year} ${item.rank_name}: ${item.rank_value} ${item.score_name}: ${item.score_value}"
        }
    }
}
