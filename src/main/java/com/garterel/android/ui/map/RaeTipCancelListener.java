/*
 * On dialog cancel, logs a popup_submit analytics event tagged rae_unavailable_tip_cancel and
 * passes null for the last two arguments.
 */
package com.garterel.android.ui.map;

import android.content.DialogInterface;

import com.garterel.android.utils.AnalyticsTracker;

public final class RaeTipCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int code = MapActivity.ZERO_INDEX;
        AnalyticsTracker.EventLogger.INSTANCE.logEvent("popup_submit", "rae_unavailable_tip_cancel", null, null);
    }
}
