/*
 * A click listener that opens SaveFiltersDialog to name and save the current filter set from
 * PreconMapMoreFiltersView. The entered name goes through SaveFilterNameListener, which passes the
 * result on to callback.
 */
package com.garterel.android.ui.map.precon

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.views.SaveFiltersDialog

class FilterDialogOpener (
    private val filtersView: PreconMapMoreFiltersView,
    private val activity: AppCompatActivity,
    private val callback: SaveFilterCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The dialog is given the view's current saveMapFilter. It is shown with an empty fragment
        // tag.
        SaveFiltersDialog(
            SaveFilterNameListener(filtersView, callback),
            filtersView.saveMapFilter
        ).show(activity.supportFragmentManager, "")
    }
}
