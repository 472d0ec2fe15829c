/*
 * Serializes a DisclaimerInfo to JSON, saves it in the default MMKV store under "disclaimers_v2",
 * then posts RELOAD_DISCLAIMERS on the default EventBus.
 */
package com.garterel.android.ui.main

import com.garterel.android.model.DisclaimerInfo
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.utils.JsonUtils
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

object DisclaimersHandler : (DisclaimerInfo) -> Unit {

    override fun invoke(disclaimer: DisclaimerInfo) {
        val disclaimers = JsonUtils.toJson(disclaimer)
        MMKV.defaultMMKV().encode("disclaimers_v2", disclaimers)
        // Posted after the write, so subscribers reloading on this event read the new JSON.
        EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_DISCLAIMERS))
    }
}
