/*
 * Holds what a map marker carries: icons for its initial, highlighted and visited looks, plus a
 * typed payload. Its setters return the tag, so one can be built in a single chained expression.
 * MapEventListener reads the payload to route clicks, and when un-highlighting it prefers the
 * visited icon over the initial one.
 */
package com.garterel.android.map;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class MarkerTag<T> {
    private BitmapDescriptor initIcon;
    private BitmapDescriptor highlightIcon;
    private BitmapDescriptor visitedIcon;

    private T payload;

    public BitmapDescriptor getInitIcon() {
        return initIcon;
    }

    public MarkerTag<T> setInitIcon(BitmapDescriptor initIcon) {
        this.initIcon = initIcon;
        return this;
    }

    public BitmapDescriptor getHighlightIcon() {
        return highlightIcon;
    }

    public MarkerTag<T> setHighlightIcon(BitmapDescriptor highlightIcon) {
        this.highlightIcon = highlightIcon;
        return this;
    }

    public T getPayload() {
        return payload;
    }

    public MarkerTag<T> setPayload(T payload) {
        this.payload = payload;
        return this;
    }

    public BitmapDescriptor getVisitedIcon() {
        return visitedIcon;
    }

    public MarkerTag<T> setVisitedIcon(BitmapDescriptor visitedIcon) {
        this.visitedIcon = visitedIcon;
        return this;
    }
}
