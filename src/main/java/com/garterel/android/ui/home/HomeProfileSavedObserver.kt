/*
 * After a profile save it hides the agent team and reloads province, sections and account data
 * through the fragment. It then clears agentInfoLoaded, posts HomeTaskRunnable with 0 to
 * homeContent, and posts RELOAD_MARKET on the default EventBus.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes
import org.greenrobot.eventbus.EventBus
import logging.Logger2

class HomeProfileSavedObserver(private val homeFragment: HomeFragment) : Function1<MsgRes, Unit> {

    override fun invoke(p1: MsgRes) {
        Logger2.info("chooseDialog saveMsgRes observe....")
        homeFragment.hideAgentTeam()
        homeFragment.loadProvince()
        homeFragment.arrangeProvinceSections()
        homeFragment.loadAccountData()
        homeFragment.agentInfoLoaded = false
        homeFragment.binding.homeContent.post(HomeTaskRunnable(homeFragment, 0))
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_MARKET))
    }
}
