/*
 * Click listener that ignores every click, so the view gives no response to taps.
 */
package com.garterel.android.ui.map;

import android.view.View;

public final class MapEmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
