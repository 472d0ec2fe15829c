// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the options a polyline is built from.
package org.maplibre.android.annotations;

import java.util.List;

import org.maplibre.android.geometry.LatLng;

public final class PolylineOptions {
    private final Polyline polyline = new Polyline();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        List<LatLng> all = polyline.getPoints();
        for (LatLng point : points) {
            all.add(point);
        }
        polyline.setPoints(all);
        return this;
    }

    public PolylineOptions color(int color) {
        polyline.setColor(color);
        return this;
    }

    public PolylineOptions width(float width) {
        polyline.setWidth(width);
        return this;
    }

    public PolylineOptions alpha(float alpha) {
        polyline.setAlpha(alpha);
        return this;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
