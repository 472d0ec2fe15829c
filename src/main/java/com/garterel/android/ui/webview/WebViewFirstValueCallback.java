/*
 * Forwards each received string, unchanged, to WebViewActivity.onEvaluateResult and adds no
 * processing of its own.
 */
package com.garterel.android.ui.webview;

import android.webkit.ValueCallback;

public final class WebViewFirstValueCallback implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String str) {
        WebViewActivity.onEvaluateResult(str);
    }
}
