package com.google.android.gms.measurement.internal;

/**
 * App code merged under this name: the screen that opened the watched-area success dialog, kept
 * by the dialog as its helper.
 */
public final class p9 {
    public final Object host;

    public p9(Object host) {
        this.host = host;
    }
}
