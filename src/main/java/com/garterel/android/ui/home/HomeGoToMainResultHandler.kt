/*
 * Ignores the MsgRes it receives and only asks the fragment to go to the main activity.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.MsgRes

class HomeGoToMainResultHandler(private val homeFragment: HomeFragment) : Function1<MsgRes, Unit> {

    override fun invoke(p1: MsgRes) {
        homeFragment.goToMainActivity()
    }
}
