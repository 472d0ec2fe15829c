package com.google.android.gms.common.internal;

import com.garterel.android.views.FingerDragHelper;

/**
 * The app's own scroll outline (an R8 merge that landed in this package): moves the drag helper's
 * content to the given vertical scroll position, as the drag and fling animations ask.
 */
public final class d0 {
    private d0() {
    }

    public static void d(int scrollY, FingerDragHelper helper) {
        helper.scrollTo(0, scrollY);
    }
}
