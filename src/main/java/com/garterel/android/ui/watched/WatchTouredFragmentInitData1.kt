/*
 * Handles a result for the toured list. Any non-empty message is toasted with the deletion toast
 * layout and a 20 dp margin value. The fragment then reloads its first page in every case.
 */
package com.garterel.android.ui.watched

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes
import toast.ToastMessage
import toast.Toaster
import toaststyle.ToastStyle

class WatchTouredFragmentInitData1(private val fragment: WatchedFragment) : Function1<MsgRes, Unit>{

    override fun invoke(res: MsgRes) {
        
        val message = res.message
        if (message != null && message != "") {
            val toastMessage = ToastMessage()
            toastMessage.text = message

            val metrics = Resources.getSystem().displayMetrics
            // Converts 20 dp to whole pixels, rounded to the nearest one; density 3.0 gives (60 +
            // 0.5).toInt() = 60.
            val toastMarginTop = (20f * metrics.density + 0.5f).toInt()
            
            toastMessage.style = ToastStyle(R.layout.toast_del_view, toastMarginTop)
            Toaster.show(toastMessage)
        }

        fragment.loadFirstPage()
    }
}
