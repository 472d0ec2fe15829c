/*
 * Used by ShowFilterNameDialogClickListener. When the dialog reports a saved name, it stores it in
 * MMKV under the view's suffixed select_filter_name key and then hands it to the callback.
 */
package com.garterel.android.ui.map.propertype

import com.garterel.android.ui.map.FiltersSelectedCallback
import com.garterel.android.views.SaveFiltersDialog
import com.tencent.mmkv.MMKV

class SaveFilterNameListener(
    private val filtersView: MapFiltersView,
    private val callback: FiltersSelectedCallback
) : SaveFiltersDialog.SaveCallback {
    override fun onSuccess(filtersName: String) {
        val key = filtersView.getSuffixedKey("select_filter_name")
        // The write happens before the callback, so the stored name is current when listeners
        // react.
        MMKV.defaultMMKV().encode(key, filtersName)
        callback.onResult(filtersName)
    }
}
