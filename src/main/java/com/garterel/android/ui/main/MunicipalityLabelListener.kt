/*
 * Acts as one of two listeners. As a label-click listener, it records label selection into a
 * municipality filter. As a child-click listener on search results, it opens a community's market
 * page. target must be the CustomizedMunicipalityFilter for the first role and the SearchActivity
 * for the second.
 */
package com.garterel.android.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.donkingliang.labels.LabelsView
import com.garterel.android.R
import com.garterel.android.model.Community
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.ui.search.SearchActivity
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class MunicipalityLabelListener(val target: Any) :
    LabelsView.OnLabelClickListener, OnItemChildClickListener {

    /**
     * The label's selected state after the click is copied to the item at the same position, so
     * label order must match the filter list's order.
     */
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val t = target as CustomizedMunicipalityFilter
        (t.list[position]).isSelect = label!!.isSelected
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = target as SearchActivity
        if (view.id == R.id.ll) {
            AnalyticsTracker.logEvent("community_result_click", "search")
            // Search history is saved before the web page is opened.
            activity.saveSearchHistory()
            val community = adapter.data[position] as Community
            val municipalityId = community.id_municipality.toString()
            val communityId = community.id_community.toString()
            // The municipality and community ids go into the query string with house_type fixed to
            // all. WebViewActivity receives the URL through the web_view_url extra.
            val webIntent = Intent(activity, WebViewActivity::class.java).apply {
                putExtra(
                    "web_view_url",
                    "https://listings.example/h5/en/market?municipality=${municipalityId}&community=${communityId}&house_type=all&ign="
                )
            }
            activity.startActivity(webIntent)
        }
    }
}
