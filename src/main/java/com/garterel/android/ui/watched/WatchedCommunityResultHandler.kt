package com.garterel.android.ui.watched

import com.garterel.android.model.MsgRes

class WatchedCommunityResultHandler(
    private val fragment: WatchedCommunityFragment
) : (MsgRes) -> Unit {
    /**
     * A non-empty message is shown as a toast. The community list is reloaded either way.
     */
    override fun invoke(msgRes: MsgRes) {
        msgRes.message?.let {
            if (it.isNotEmpty()) {
                val toast = j6.m_2()
                toast.a = it
                j6.o_2.a(toast)
            }
        }
        fragment.watchedViewModel.getWatchCommunityList()
    }
}
