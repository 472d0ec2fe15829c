/*
 * Pull-to-refresh resets the activity to page 1 before requesting recommendations, so the reload
 * starts from the first page.
 */
package com.garterel.android.ui.recommended

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RecommendedRefreshListener(private val activity: RecommendedCommunityActivity) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.page = 1
        activity.requestRecommendations()
    }

}
