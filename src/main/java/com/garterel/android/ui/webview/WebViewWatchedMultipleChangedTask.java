/*
 * Posts a WATCHED_MULTIPLE_WATCHLIST_CHANGED MessageEvent on the default EventBus when run, which
 * notifies subscribers to that message type.
 */
package com.garterel.android.ui.webview;

import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;

import org.greenrobot.eventbus.EventBus;

public final class WebViewWatchedMultipleChangedTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new MessageEvent(MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED));
    }
}
