/*
 * On click, asks the user to confirm deleting the currently chosen saved filter. The dialog's
 * confirm handler receives the filter view, the delete callback and that filter's id.
 */
package com.garterel.android.ui.map.precon

import android.content.Context
import android.view.View
import com.garterel.android.views.HsAlertDialog

class DeleteFilterClickListener(
    private val filtersView: PreconMapMoreFiltersView,
    private val context: Context,
    private val callback: DeleteFilterCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens when no saved filter is chosen; a missing name shows as "---" and a
        // missing id becomes an empty string.
        val selectedFilter = filtersView.saveMapFilter ?: return
        val saveName = selectedFilter.filterName ?: "---"
        val deleteFilterId = filtersView.saveMapFilter?.id ?: ""
        HsAlertDialog(
            context,
            "Delete Filter",
            "Are you sure you want to Delete filter \"$saveName\"",
            "Cancel",
            "OK",
            ClearFilterSuccessCallback(filtersView, context, callback, deleteFilterId),
            true
        ).show()
    }
}
