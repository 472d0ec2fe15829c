/*
 * Forwards every string the WebView callback receives, unchanged, to
 * MarketFragment.onJavascriptResult.
 */
package com.garterel.android.ui.market;

import android.webkit.ValueCallback;

public final class MarketJsResultCallback implements ValueCallback<String> {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String str) {
        MarketFragment.onJavascriptResult(str);
    }
}
