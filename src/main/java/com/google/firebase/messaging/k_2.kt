package com.google.firebase.messaging

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The app's own label click listener (an R8 merge that landed in this package): in a property-type
 * group, label 0 ("All") stands alone, any other pick drops it, and an empty pick falls back to it.
 */
class k_2(private val target: Any) : LabelsView.OnLabelClickListener, OnRefreshListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val labelsView = target as LabelsView
        if (position == 0) {
            labelsView.setSelects(0)
        } else {
            val selected = labelsView.getSelectLabels()
            selected.remove(0)
            labelsView.setSelects(selected)
        }
        if (labelsView.getSelectLabelDatas<Any>().isEmpty()) {
            labelsView.setSelects(0)
        }
    }

    /** Pull-to-refresh of the recommended-communities list: back to page 1 and request again. */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = target as RecommendedCommunityListActivity
        activity.page = 1
        activity.recommendStart()
    }
}
