package com.garterel.android.ui.login

import com.garterel.android.ui.watched.WatchedListingActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One object serves two owners: refresh casts owner to WatchedListingActivity, the picker casts it
 * to LoginFragment.
 */
class LoginCallbacks(val owner: Any) : o7.c_2, v7.d_2 {

    override fun a(refreshLayout: t7.f_2) {
        val activity = owner as WatchedListingActivity
        val smartRefreshLayout = refreshLayout as SmartRefreshLayout
        smartRefreshLayout.p(2000)
        activity.reloadListings()
    }

    override fun b(position: Int) {
        val fragment = owner as LoginFragment
        fragment.binding.tvCountryCode.setText(fragment.countryCodes[position].countrycode)
    }
}
