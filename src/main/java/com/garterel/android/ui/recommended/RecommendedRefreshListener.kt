package com.garterel.android.ui.recommended

import t7.f_2
import v7.d_2

class RecommendedRefreshListener(private val activity: RecommendedCommunityActivity) : d_2 {

    override fun a(refreshLayout: f_2) {
        // Resets to the first page before requesting, so a refresh reloads from the start.
        activity.page = 1
        activity.requestRecommendations()
    }

}
