/*
 * Applies a freshly loaded list of saved map filters to the activity's filters panel. A first pass
 * removes the remembered selection name from MMKV when no saved filter carries that name. A second
 * pass stores the list on the panel and switches the saved-filter widgets between their empty and
 * non-empty states. It also highlights the filter whose name matches the stored selection and
 * wires the list view and name label to selection callbacks. Nothing happens when the activity has
 * no filters view.
 */
package com.garterel.android.ui.map

import android.text.TextUtils
import android.view.View
import com.garterel.android.R
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.map.filters.MapFiltersListView
import com.garterel.android.ui.map.propertype.FilterSelectCallback
import com.garterel.android.ui.map.propertype.PopupOrRadioClickListener
import com.tencent.mmkv.MMKV
import storage.KeyValueStore

internal class SavedFiltersLoadHandler(private val owner: MapActivity) : (ArrayList<SaveMapFilter>?) -> Unit {
    override fun invoke(filterList: ArrayList<SaveMapFilter>?) {
        // Forget the remembered selection when that saved filter no longer exists
        owner.filtersView?.let {
            val currentSelectFilterKey = it.getSuffixedKey("select_filter_name")
            // Here the selection name is read through KeyValueStore, while the display below reads
            // the same key directly from MMKV.
            val currentSelectFilterName = KeyValueStore.getString(currentSelectFilterKey, "key", currentSelectFilterKey)
            if (!TextUtils.isEmpty(currentSelectFilterName)) {
                var hasFilter = false
                // A null list matches nothing, so any stored non-empty name is removed in that
                // case.
                filterList?.forEach {
                    if (it.filterName.equals(currentSelectFilterName)) {
                        hasFilter = true
                    }
                }
                if (!hasFilter) {
                    it.getSuffixedKey("select_filter_name").let { it2 ->
                        MMKV.defaultMMKV().remove(it2)
                    }
                }
            }
        }

        owner.filtersView?.let() {

            val listView = it.listView
            val resultCallback = SavedFiltersCallback(owner)
            // A null list is treated as an empty one.
            it.savedFilters = filterList ?: ArrayList()

            // An empty or null list hides the name, divider, title and action button and shows the
            // no-saved-filter hint. The surrounding layout is made visible in both cases.
            if (filterList.isNullOrEmpty()) {
                it.binding.tvSelectFilterName.visibility = View.GONE
                it.binding.tvNoSavedFilter.visibility = View.VISIBLE
                it.binding.savedFilterDivider.visibility = View.GONE
                it.binding.savedFilterTitle.visibility = View.GONE
                it.binding.tvSavedFilterAction.visibility = View.GONE
            } else {
                it.binding.tvSelectFilterName.visibility = View.VISIBLE
                it.binding.tvNoSavedFilter.visibility = View.GONE
                it.binding.savedFilterDivider.visibility = View.VISIBLE
                it.binding.savedFilterTitle.visibility = View.VISIBLE
                it.binding.tvSavedFilterAction.visibility = View.VISIBLE
            }
            it.binding.savedFilterLayout.visibility = View.VISIBLE

            val selectFilterKey = it.getSuffixedKey("select_filter_name")
            // When the selection was removed above or never stored, the label falls back to "---".
            val selectFilterStr = MMKV.defaultMMKV().decodeString(selectFilterKey) ?: "---"
            it.binding.tvSelectFilterName.text = selectFilterStr
            // Every filter is visited, so with duplicate names the last match becomes
            // selectedSaveFilter. With no match, the action button keeps its current styling and
            // selectedSaveFilter is not reset here.
            it.savedFilters.forEach { filter ->
                if (filter.filterName == selectFilterStr) {
                    it.selectedSaveFilter = filter

                    it.binding.tvSavedFilterAction.setBackgroundResource(R.drawable.shape_10radius_main_color)
                    it.binding.tvSavedFilterAction.setTextColor(owner.resources.getColor(R.color.app_main_color))
                }
            }

            (listView.value as MapFiltersListView).setData(it.savedFilters)
            (listView.value as MapFiltersListView?)?.setSelectClickListener(
                FilterSelectCallback(
                    it,
                    owner,
                    resultCallback
                )
            )

            it.binding.tvSelectFilterName.setOnClickListener(
                PopupOrRadioClickListener(
                    0,
                    it,
                    owner
                )
            )
        }
    }
}
