package com.google.android.gms.measurement.internal;

import android.graphics.Color;

/**
 * The app's own colour gradient (an R8 merge that landed in this package): {@code a(step)} gives
 * the colour {@code step} hundredths of the way from the start colour to the end colour, each
 * channel alpha included. Steps outside 0..100 are clamped.
 */
public final class s8_2 {
    public final int startColor;
    public final int endColor;

    public s8_2(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int a(int step) {
        int s = Math.max(0, Math.min(100, step));
        return Color.argb(
                mix(Color.alpha(startColor), Color.alpha(endColor), s),
                mix(Color.red(startColor), Color.red(endColor), s),
                mix(Color.green(startColor), Color.green(endColor), s),
                mix(Color.blue(startColor), Color.blue(endColor), s));
    }

    private static int mix(int from, int to, int step) {
        return from + (to - from) * step / 100;
    }
}
