/*
 * Dialog dismiss listener whose callback does nothing, so dismissing the dialog starts no further
 * work.
 */
package com.garterel.android.ui.home;

import android.content.DialogInterface;

public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
