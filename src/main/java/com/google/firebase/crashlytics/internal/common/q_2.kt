package com.google.firebase.crashlytics.internal.common

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.RecommendStartItem
import com.garterel.android.ui.recommended.RecommendedCommunityActivity
import com.garterel.android.ui.recommended.RecommendedCommunityListActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker

/**
 * The app's own label click listener (an R8 merge that landed in this package); [kind] 3: an
 * open-house pick in a filter dialog is logged as a filter click.
 */
class q_2(private val target: Any, private val kind: Int) : LabelsView.OnLabelClickListener, OnItemChildClickListener {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        when (kind) {
            3 -> AnalyticsTracker.logEvent("map_filters_click", "open_house")
        }
    }

    /**
     * [kind] 2: a row of the recommended-communities list. The row opens that community's listings
     * with the search's filters; its market-trends part opens the community's market page.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = target as RecommendedCommunityListActivity
        val item = adapter.data[position] as RecommendStartItem
        when (view.id) {
            R.id.ll -> {
                val intent = Intent(activity, RecommendedCommunityActivity::class.java)
                intent.putExtra("municipality_id", activity.municipalityIds)
                intent.putExtra("investment", activity.investmentFilters)
                intent.putExtra("house_type", activity.houseTypeFilters)
                intent.putExtra("price_max", activity.maxPrice)
                intent.putExtra("price_min", activity.minPrice)
                intent.putExtra("community_house_type", item.house_type)
                intent.putExtra("id_community", item.id_community)
                intent.putExtra("community_plus", item.community_plus)
                intent.putExtra("listing_size", item.listing)
                activity.startActivity(intent)
            }
            R.id.ll_market_trends -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra(
                    "web_view_url",
                    "https://realestate.example/h5/en/market?municipality=" + item.id_municipality + "&community=" + item.id_community + "&house_type=" + item.house_type + "&ign="
                )
                activity.startActivity(intent)
            }
        }
    }
}
