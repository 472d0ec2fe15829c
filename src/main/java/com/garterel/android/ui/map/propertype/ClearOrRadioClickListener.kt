/*
 * Handles two unrelated clicks, chosen by mode. With 0, it clears the map filter view's active
 * filter, applies the default filter and reports an empty name. With any other value, it marks a
 * rename dialog's watch list as public and swaps its radio icons. Target and extra are cast per
 * mode, so their types must fit the mode given.
 */
package com.garterel.android.ui.map.propertype

import android.view.View
import com.garterel.android.R
import com.garterel.android.ui.map.FilterNameCallback
import com.garterel.android.views.RenameWatchListDialog
import app.binding.WatchlistEditBinding

/**
 * 通用点击：模式 0 清空已选筛选器，其他模式将观察列表设为公开
 */
class ClearOrRadioClickListener(
    private val mode: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val mv = target as MapFiltersView
                val mapFilterSelectionCallback = extra as FilterNameCallback
                // When no filter is active, the click neither clears anything nor calls the
                // callback.
                if (mv.currentFilter != null) {
                    mv.clearFilter()
                    mv.applyDefaultFilter()
                    mapFilterSelectionCallback.onResult("")
                }
            }
            else -> {
                val d = target as RenameWatchListDialog
                val binding = extra as WatchlistEditBinding
                d.selectedType = 1
                binding.privateIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_normal)
                binding.publicIcon.setBackgroundResource(R.drawable.ic_hs_radiobtn_select)
            }
        }
    }
}
