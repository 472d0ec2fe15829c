/*
 * On a MsgRes result, shows its message as a toast when it is non-null and non-empty, broadcasts
 * WATCHED_COMMUNITIES_CHANGED on the default EventBus for other listeners, and finishes the
 * activity.
 */
package com.garterel.android.ui.watched

import toast.ToastMessage
import toast.Toaster
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.MsgRes

internal class WatchCommunityAddedHandler(
    private val activity: AddWatchCommunityActivity,
) : (MsgRes) -> Unit {
    override fun invoke(msg: MsgRes) {
        val message = msg.message
        if (message != null && message != "") {
            val toastMessage = ToastMessage()
            toastMessage.text = message
            Toaster.show(toastMessage)
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageType.WATCHED_COMMUNITIES_CHANGED))

        activity.finish()
    }
}
