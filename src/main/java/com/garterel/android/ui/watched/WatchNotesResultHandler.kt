/*
 * Applies one loaded page of watch notes to the fragment's list. When the result carries a
 * message, an inflated empty view showing that text becomes the adapter's empty view. The refresh
 * layout's load-more state is then closed. The page is merged into fragment.details, which the
 * adapter is then given. fragment.page must already hold the page that was requested, because it
 * decides whether earlier notes are dropped.
 */
package com.garterel.android.ui.watched

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.garterel.android.R
import com.garterel.android.model.NoteWatchList

class WatchNotesResultHandler(
    private val fragment: WatchNotesFragment
) : (NoteWatchList) -> Unit {
    override fun invoke(houseList: NoteWatchList) {
        houseList.message?.let {
            val view = fragment.layoutInflater.inflate(R.layout.empty_watch_notes, null, false)
            // The lookup fails with an exception naming the id when the inflated layout lacks the
            // text view.
            val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_watch_notes)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        view.resources.getResourceName(R.id.tv_empty_watch_notes)
                )
            val root = view as LinearLayout
            emptyText.text = it
            fragment.adapter.setEmptyView(root)
        }
        // A page shorter than 20 notes is taken as the last one, e.g. 12 notes ends paging while
        // exactly 20 leaves load-more open.
        fragment.binding.refreshLayout.finishLoadMore(0, true, houseList.houselist.size < 20)
        fragment.binding.refreshLayout.setNoMoreData(houseList.houselist.size < 20)
        fragment.adapter.headerWithEmptyEnable = true
        fragment.adapter.footerWithEmptyEnable = true
        // The first page replaces the shown notes, later pages are appended.
        if (fragment.page == 1) {
            fragment.details.clear()
        }
        fragment.details.addAll(houseList.houselist)
        fragment.adapter.setList(fragment.details)
        fragment.adapter.onItemChildClickListener = WatchNotesItemChildClickListener(fragment)
    }
}
