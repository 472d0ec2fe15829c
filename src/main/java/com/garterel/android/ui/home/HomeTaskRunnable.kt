/*
 * Runs one deferred task chosen by action code. Code 0 tells the home fragment to load agent info.
 * Any other code treats the target as a status code string and may post a ReLogin message event on
 * the default EventBus.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import org.greenrobot.eventbus.EventBus

internal class HomeTaskRunnable(target: Any, action: Int) : Runnable {
    private val target: Any
    private val action: Int

    init {
        this.target = target
        this.action = action
    }

    override fun run() {
        when (action) {
            0 -> (target as HomeFragment).loadAgentInfo()
            else -> {
                // For codes other than 0 the target must be a String, or the cast throws.
                val code = target as String
                // Only "900" and "910" post an event, and other codes do nothing; both are
                // numeric, so toInt yields 900 or 910.
                if ("900" == code || "910" == code) {
                    EventBus.getDefault().post(
                        MessageEvent(MessageType.ReLogin).put(
                            code.toInt()
                        )
                    )
                }
            }
        }
    }
}
