/*
 * Opens SaveFiltersDialog on click, pairing it with SaveFilterNameListener and the view's selected
 * saved filter, which is null when nothing is selected. Apart from its save callback, it matches
 * ShowFilterNameDialogAltClickListener, which uses SaveFilterNameHandler.
 */
package com.garterel.android.ui.map.propertype

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.ui.map.FiltersSelectedCallback
import com.garterel.android.views.SaveFiltersDialog

/**
 * 展示过滤名称对话框点击监听器
 *
 * @property filtersView 过滤器视图
 * @property activity 应用兼容Activity
 * @property filterSelectionCallback 过滤器筛选回调
 */
class ShowFilterNameDialogClickListener(
    private val filtersView: MapFiltersView,
    private val activity: AppCompatActivity,
    private val filterSelectionCallback: FiltersSelectedCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog: BaseDialogFragment = SaveFiltersDialog(
            SaveFilterNameListener(filtersView, filterSelectionCallback),
            filtersView.selectedSaveFilter
        )
        // Each click builds and shows a new dialog instance through the activity's support
        // fragment manager, tagged with an empty string.
        dialog.show(activity.supportFragmentManager, "")
    }
}
