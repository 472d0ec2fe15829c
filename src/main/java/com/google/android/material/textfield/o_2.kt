package com.google.android.material.textfield

import com.garterel.android.ui.home.HomeFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The app's own merged listener (an R8 merge that landed in this package): pulling the home page
 * down reloads it.
 */
class o_2(private val target: Any) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val homeFragment = target as HomeFragment
        homeFragment.isRefreshing = true
        homeFragment.loadAccountData()
        refreshLayout.finishRefresh(1000)
    }
}
