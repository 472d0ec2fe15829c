/*
 * Serves as a pull-to-refresh listener or a picker-selection listener. Refresh casts owner to
 * WatchedListingActivity and selection casts it to LoginFragment, so each instance can fill only
 * one of the two roles.
 */
package com.garterel.android.ui.login

import com.garterel.android.ui.watched.WatchedListingActivity
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LoginCallbacks(val owner: Any) : OnSelectListener, OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = owner as WatchedListingActivity
        val smartRefreshLayout = refreshLayout as SmartRefreshLayout
        // The refresh animation is closed after a 2000 ms delay, while the reload starts at once.
        smartRefreshLayout.finishRefresh(2000)
        activity.reloadListings()
    }

    override fun onSelect(position: Int, text: String) {
        val fragment = owner as LoginFragment
        // position indexes countryCodes directly, so the picker's entries must be in the same
        // order; text is unused.
        fragment.binding.tvCountryCode.setText(fragment.countryCodes[position].countrycode)
    }
}
