package com.garterel.android.ui.map.precon

import android.content.res.Resources
import com.garterel.android.R
import com.garterel.android.model.MsgRes

class MsgResCallback(private val activity: PreconMapActivity) : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        val msg = msgRes.message
        // A null or empty message shows no toast, but filters still reload.
        if (!msg.isNullOrEmpty()) {
            val params = j6.m_2()
            params.a = msg
            // 20 dp in pixels: density 2.0 gives 40.5, truncated to 40.
            params.c = l6.b_2(
                R.layout.toast_success_view,
                (Resources.getSystem().displayMetrics.density * 20f + 0.5f).toInt()
            )
            j6.o_2.a(params)
        }
        activity.loadMapFilters()
    }
}
