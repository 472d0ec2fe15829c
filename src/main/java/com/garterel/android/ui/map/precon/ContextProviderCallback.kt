package com.garterel.android.ui.map.precon

import com.garterel.android.utils.Action

/**
 * Reloads the pre-construction map's data; provider is the PreconMapActivity. (R8 had merged this
 * class with a Firebase datatransport provider of the events database, which the app does not
 * ship; only the app's role is kept.)
 */
class ContextProviderCallback(val provider: Any) : Action {
    override fun perform() {
        val activity = provider as PreconMapActivity
        activity.reloadMapData.invoke()
    }
}
