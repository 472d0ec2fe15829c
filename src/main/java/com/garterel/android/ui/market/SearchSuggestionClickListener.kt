/*
 * One listener serves two hosts: refresh events, which are forwarded to MarketFragment, and taps
 * on search suggestions in SearchActivity. Each callback casts the host to its own type, so a host
 * of the other type throws ClassCastException.
 */
package com.garterel.android.ui.market

import com.chad.library.adapter.base.listener.OnItemChildClickListener
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.ui.search.SearchActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Search suggestion click listener; also forwards refresh events to MarketFragment
 */
class SearchSuggestionClickListener(private val host: Any?) : OnRefreshListener,
    OnItemChildClickListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        MarketFragment.onRefreshRequested(host as MarketFragment, refreshLayout)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = host as SearchActivity
        // The adapter's item at the position must be a String, or the cast below throws.
        val item = adapter.data[position]
        val suggestion = item as String
        // Only taps on the view with id R.id.ll fill the input. setSelection puts the cursor at
        // the end, for example at 5 for "condo".
        if (view.id == R.id.ll) {
            activity.searchBinding.searchInput.setText(suggestion)
            activity.searchBinding.searchInput.setSelection(suggestion.length)
        }
    }
}
