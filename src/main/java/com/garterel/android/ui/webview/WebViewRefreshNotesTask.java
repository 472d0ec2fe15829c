package com.garterel.android.ui.webview;

import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;

import k8.b_2;

public final class WebViewRefreshNotesTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Sends a REFRESH_NOTES message event through k8.b_2 on each run.
        b_2.b().i(new MessageEvent(MessageType.REFRESH_NOTES));
    }
}
