// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): CircleOptions.
package com.google.android.gms.maps.model;

/**
 * The SDK's CircleOptions also has radius and strokeColor setters; this one has neither.
 */
public final class CircleOptions {
    LatLng center;
    float strokeWidth = 10f;
    int fillColor;
    boolean clickable;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
