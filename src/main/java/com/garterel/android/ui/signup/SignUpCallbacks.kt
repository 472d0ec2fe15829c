package com.garterel.android.ui.signup

import com.garterel.android.ui.watched.WatchedFragment2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import o7.c_2
import t7.f_2
import v7.d_2

/**
 * One owner serves both callbacks: a casts it to WatchedFragment2, b to SignUpActivity, and a
 * mismatch throws ClassCastException.
 */
class SignUpCallbacks(val owner:Any)  :  c_2, d_2 {
    override fun a(refreshLayout: f_2) {
        val fragment=owner as WatchedFragment2
        (refreshLayout as SmartRefreshLayout).p(2000)
        fragment.reloadData()
    }

    override fun b(position:Int){
        val activity=owner as SignUpActivity
        activity.binding.tvCountryCode.setText(activity.countryCodes[position].countrycode)
    }

}
