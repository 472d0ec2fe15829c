/*
 * Calls HomeFragment.loadAgentInfo on every scroll change while agentInfoLoaded is false; the
 * scroll offsets themselves are ignored.
 */
package com.garterel.android.ui.home

import android.view.View

class HomeScrollListener(
    private val fragment: HomeFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        if (!fragment.agentInfoLoaded) {
            fragment.loadAgentInfo()
        }
    }
}
