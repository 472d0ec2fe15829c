/*
 * Sends every string the callback receives, unaltered, to WebViewActivity.onMoreBtnResult for
 * handling there.
 */
package com.garterel.android.ui.webview;

import android.webkit.ValueCallback;

public final class WebViewSecondValueCallback implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String str) {
        WebViewActivity.onMoreBtnResult(str);
    }
}
