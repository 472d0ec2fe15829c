package com.garterel.android.ui.map.precon

import android.content.Context
import com.garterel.android.utils.Action
import provider.InstanceProvider
import storage.EventDatabaseHelper

/**
 * The role depends on provider: perform needs a PreconMapActivity and get needs an
 * InstanceProvider. Calling the other one throws ClassCastException.
 */
class ContextProviderCallback(val provider: Any) : Action,
    com.google.android.datatransport.runtime.dagger.internal.b_2 {
    override fun perform() {
        val activity = provider as PreconMapActivity
        activity.reloadMapData.invoke()
    }

    override fun get(): Any {
        val context = (provider as InstanceProvider).get() as Context
        return EventDatabaseHelper(EventDatabaseHelper.VERSION, context, "com.google.android.datatransport.events")
    }
}
