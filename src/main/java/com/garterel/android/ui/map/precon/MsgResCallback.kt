/*
 * Shows a non-empty server message as a success toast, then reloads the map filters whether or not
 * a toast was shown.
 */
package com.garterel.android.ui.map.precon

import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes

class MsgResCallback(private val activity: PreconMapActivity) : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        val msg = msgRes.message
        if (!msg.isNullOrEmpty()) {
            val params = ToastMessage()
            params.text = msg
            // The second argument rounds 20 dp to pixels using the system density: for example,
            // 2.625 gives 52.5 + 0.5, which truncates to 53.
            params.style = ToastStyle(
                R.layout.toast_success_view,
                (Resources.getSystem().displayMetrics.density * 20f + 0.5f).toInt()
            )
            Toaster.show(params)
        }
        activity.loadMapFilters()
    }
}
