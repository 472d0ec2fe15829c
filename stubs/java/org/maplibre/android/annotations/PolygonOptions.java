// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the options a polygon is built from.
package org.maplibre.android.annotations;

import java.util.List;

import org.maplibre.android.geometry.LatLng;

public final class PolygonOptions {
    private final Polygon polygon = new Polygon();

    public PolygonOptions addAll(Iterable<LatLng> points) {
        List<LatLng> all = polygon.getPoints();
        for (LatLng point : points) {
            all.add(point);
        }
        polygon.setPoints(all);
        return this;
    }

    public PolygonOptions addHole(List<LatLng> points) {
        polygon.addHole(points);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        polygon.setFillColor(color);
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        polygon.setStrokeColor(color);
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        polygon.setAlpha(alpha);
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
