// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the near-right corner of the map view and the bounds of the view.
package org.maplibre.android.geometry;

public class VisibleRegion {
    public final LatLng nearRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearRight, LatLngBounds latLngBounds) {
        this.nearRight = nearRight;
        this.latLngBounds = latLngBounds;
    }
}
