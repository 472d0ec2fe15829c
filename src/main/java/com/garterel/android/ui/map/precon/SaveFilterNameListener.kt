/*
 * Saves the entered filter name in MMKV under "select_filter_name_precon" before passing it to
 * SaveFilterCallback, which builds and saves the filter.
 */
package com.garterel.android.ui.map.precon

import com.tencent.mmkv.MMKV
import com.garterel.android.views.SaveFiltersDialog

class SaveFilterNameListener(
    val view: PreconMapMoreFiltersView,
    val saveCallback: SaveFilterCallback) : SaveFiltersDialog.SaveCallback {
    override fun onSuccess(filtersName: String) {
        PreconMapMoreFiltersView.getFilterNameKey()
        MMKV.defaultMMKV().encode("select_filter_name_precon", filtersName)
        saveCallback.onResult(filtersName)
    }

}
