package com.garterel.android.ui.market;

import com.garterel.android.model.MessageEvent;
import com.garterel.android.model.MessageType;

/**
 * Runnable whose kind selects the action. Kind 0 sends a REFRESH_NOTES message event.
 */
public final class MarketNotesRefreshTask implements Runnable {
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageType.REFRESH_NOTES));
                return;
            default: {
                // Every kind other than 0 does nothing here (the read of an unrelated library field,
                // datatransport's AlarmManagerSchedulerBroadcastReceiver.a, was an R8 mix-up).
                return;
            }
        }
    }

    public MarketNotesRefreshTask(int kind) {
        this.kind = kind;
    }
}
