/*
 * When run, posts a RELOAD_WEB_VIEW MessageEvent on the default EventBus so subscribers to that
 * message type can react.
 */
package com.garterel.android.ui.market;

import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;

public final class MarketReloadWebViewTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageType.RELOAD_WEB_VIEW));
    }
}
