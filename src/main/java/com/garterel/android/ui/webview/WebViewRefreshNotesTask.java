/*
 * When run, posts a REFRESH_NOTES MessageEvent on the default EventBus so that any subscriber to
 * that message type can react.
 */
package com.garterel.android.ui.webview;

import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;

import org.greenrobot.eventbus.EventBus;

public final class WebViewRefreshNotesTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        EventBus.getDefault().post(new MessageEvent(MessageType.REFRESH_NOTES));
    }
}
