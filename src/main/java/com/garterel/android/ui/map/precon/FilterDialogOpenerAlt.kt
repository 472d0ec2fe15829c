/*
 * Same as FilterDialogOpener, except that the entered name is handled by SaveFilterNameAction
 * instead of SaveFilterNameListener. Clicking opens SaveFiltersDialog, which is seeded with
 * filtersView.saveMapFilter.
 */
package com.garterel.android.ui.map.precon

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.views.SaveFiltersDialog

class FilterDialogOpenerAlt(
    private val filtersView: PreconMapMoreFiltersView,
    private val activity: AppCompatActivity,
    private val callback: SaveFilterCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The dialog is shown through the activity's supportFragmentManager, so the activity must
        // still be attached when the click arrives.
        SaveFiltersDialog(
            SaveFilterNameAction(filtersView, callback),
            filtersView.saveMapFilter
        ).show(activity.supportFragmentManager, "")
    }
}
