package com.garterel.android.ui.map;

import android.content.DialogInterface;

import com.garterel.android.utils.AnalyticsTracker;

public final class RaeTipCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int code = MapActivity.code;
        // Cancelling the rae unavailable tip dialog only logs an analytics event.
        AnalyticsTracker.EventLogger.logEvent(AnalyticsTracker.logger, "popup_submit", "rae_unavailable_tip_cancel", null, null, 12);
    }
}
