/*
 * Opens SaveFiltersDialog on click, with SaveFilterNameHandler as its save callback and the view's
 * selected saved filter. That filter may be null when none is selected.
 */
package com.garterel.android.ui.map.propertype

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.map.FiltersSelectedCallback
import com.garterel.android.views.SaveFiltersDialog

/**
 * 展示过滤名称对话框点击监听器（保存后由 SaveFilterNameHandler 处理）
 */
class ShowFilterNameDialogAltClickListener(
    private val filtersView: MapFiltersView,
    private val activity: AppCompatActivity,
    private val filterSelectionCallback: FiltersSelectedCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog: BaseDialogFragment = SaveFiltersDialog(
            SaveFilterNameHandler(filtersView, filterSelectionCallback),
            filtersView.selectedSaveFilter
        )
        // Each click builds a new dialog and attaches it through the activity's support fragment
        // manager with an empty tag.
        dialog.show(activity.supportFragmentManager, "")
    }
}
