/*
 * Dialog button listener that passes the dialog and the clicked button's id on to
 * WebViewActivity.onFeedbackNoClick, which does all the handling.
 */
package com.garterel.android.ui.webview;

import android.content.DialogInterface;

public final class WebViewFirstDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        WebViewActivity.onFeedbackNoClick(dialogInterface, i10);
    }
}
