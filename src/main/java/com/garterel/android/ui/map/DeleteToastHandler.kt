/*
 * Shows a delete-styled toast with the response message when one is present, then reloads the
 * owning activity's map filters whether or not a toast was shown.
 */
package com.garterel.android.ui.map

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

internal class DeleteToastHandler(private val owner: MapActivity) : (MsgRes) -> Unit {
    override fun invoke(res: MsgRes) {
        val message = res.message
        if(!message.isNullOrEmpty()){
            Toaster.show(ToastMessage().apply {
                text = message
                // The second argument is 20dp converted to pixels and rounded by adding 0.5 before
                // truncating, so density 2.0 gives 40.5, which becomes 40.
                style = ToastStyle(
                    R.layout.toast_del_view,
                    (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
            })
        }
        owner.loadMapFilters()
    }
}
