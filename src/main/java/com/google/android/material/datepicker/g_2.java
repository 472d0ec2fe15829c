package com.google.android.material.datepicker;

import android.view.View;

/**
 * The app's own measure outline (an R8 merge that landed in this package): measures the view with
 * a width spec of {@code size}/{@code mode} and the given height spec, and returns the measured
 * width, ready for {@code view.layout(0, 0, width, height)}.
 */
public final class g_2 {
    private g_2() {
    }

    public static int a(int size, int mode, int heightMeasureSpec, View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, mode), heightMeasureSpec);
        return view.getMeasuredWidth();
    }
}
