package com.garterel.android.ui.market;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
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
                k8.b_2.b().i(new MessageEvent(MessageType.REFRESH_NOTES));
                return;
            default: {
                // Every kind other than 0 only reads AlarmManagerSchedulerBroadcastReceiver.a.
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }

    public MarketNotesRefreshTask(int kind) {
        this.kind = kind;
    }
}
