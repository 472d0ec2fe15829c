package com.google.firebase.remoteconfig.internal

import com.garterel.android.ui.forgot.ForgotPasswordActivity
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * The app's own code under a library package name (an R8 merge): the pick of the reset screen's country list
 * (AccountActionClickListener2 kind 1) shows the chosen entry's code.
 */
class i_2(private val activity: ForgotPasswordActivity) : OnSelectListener {
    override fun onSelect(position: Int, text: String) {
        activity.binding.tvCountryCode.text = activity.countryCodes[position].countrycode
    }
}
