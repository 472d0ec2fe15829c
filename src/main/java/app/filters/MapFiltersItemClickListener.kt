/*
 * Handles taps on a row's R.id.ll child in the filter list. It selects that row's filter by name
 * in the MapFiltersListView, redraws the whole list and reports the tapped position to
 * resultCallback when one is set. It then refreshes the filters.
 */
package app.filters

import android.view.View
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.R
import com.garterel.android.ui.map.filters.MapFiltersListView

class MapFiltersItemClickListener(
    private val mapFiltersListView: MapFiltersListView
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {

        // Taps on any other child view are ignored.
        if (view.id == R.id.ll) {
            val filterValue = mapFiltersListView.filterItems[position].filterName
            mapFiltersListView.setSelectFilterByFilterName(filterValue)
            mapFiltersListView.filterAdapter.notifyDataSetChanged()
            val resultCallback = mapFiltersListView.resultCallback
            if (resultCallback != null) {
                resultCallback.onResult(position)
            }
            mapFiltersListView.refreshFilters()
        }
    }
}
