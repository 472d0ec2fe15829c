/*
 * Empties the activity's search history on click, deletes the saved "search_list" entry from the
 * default MMKV store, then redraws the history list.
 */
package com.garterel.android.ui.search

import android.view.View
import com.tencent.mmkv.MMKV

class ClearHistoryClickListener(
    private val activity: SearchActivity,
    private val searchHistoryAdapter: SearchHistoryAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.searchHistory.clear()
        MMKV.defaultMMKV().remove("search_list")
        searchHistoryAdapter.notifyDataSetChanged()
    }

}
