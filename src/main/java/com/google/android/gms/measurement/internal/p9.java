package com.google.android.gms.measurement.internal;

import android.app.Activity;
import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;
import org.greenrobot.eventbus.EventBus;

/**
 * App code merged under this name: the screen that opened the watched-area success dialog, kept
 * by the dialog as its helper.
 */
public final class p9 {
    public final Object host;

    public p9(Object host) {
        this.host = host;
    }

    /**
     * "Manage watched areas": the home screen switches to the watched tab's area list (as the
     * watched_areas route does) and the map screen that opened the dialog closes.
     */
    public final void a() {
        EventBus.getDefault().post(new MessageEvent(MessageType.JUMP_HOME_WATCHED));
        EventBus.getDefault().post(new MessageEvent(MessageType.JUMP_WATCHED_AREA));
        if (host instanceof Activity) {
            ((Activity) host).finish();
        }
    }
}
