package com.garterel.android.ui.signup

import com.garterel.android.ui.watched.MultipleWatchListFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * One owner serves both callbacks: a casts it to MultipleWatchListFragment, b to SignUpActivity, and a
 * mismatch throws ClassCastException.
 */
class SignUpCallbacks(val owner:Any)  :  OnSelectListener, OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val fragment=owner as MultipleWatchListFragment
        (refreshLayout as SmartRefreshLayout).finishRefresh(2000)
        fragment.reloadData()
    }

    override fun onSelect(position:Int, text: String){
        val activity=owner as SignUpActivity
        activity.binding.tvCountryCode.setText(activity.countryCodes[position].countrycode)
    }

}
