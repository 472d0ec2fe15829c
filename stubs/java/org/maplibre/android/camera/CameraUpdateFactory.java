// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: builds camera updates.
package org.maplibre.android.camera;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Projection;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            return new CameraPosition(
                    position.target != null ? position.target : current.target,
                    position.zoom >= 0 ? position.zoom : current.zoom,
                    position.tilt >= 0 ? position.tilt : current.tilt,
                    position.bearing >= 0 ? position.bearing : current.bearing,
                    position.padding != null ? position.padding : current.padding);
        };
    }

    /** Fits the bounds into the map view less the padding (pixels) on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            CameraPosition current = map.getCameraPosition();
            Projection projection = map.getProjection();
            PointF ne = projection.toScreenLocation(new LatLng(bounds.latitudeNorth, bounds.longitudeEast));
            PointF sw = projection.toScreenLocation(new LatLng(bounds.latitudeSouth, bounds.longitudeWest));
            VisibleRegion region = projection.getVisibleRegion();
            PointF size = projection.toScreenLocation(region.nearRight);
            double boxWidth = Math.abs(ne.x - sw.x);
            double boxHeight = Math.abs(ne.y - sw.y);
            double freeWidth = Math.max(1, size.x - 2.0 * padding);
            double freeHeight = Math.max(1, size.y - 2.0 * padding);
            // Unlike the SDK, which asks its native map for the fitting camera, the zoom here is
            // estimated from the bounds' on-screen box: a box half the free width and height gives
            // the current zoom plus one.
            double scale = Math.min(freeWidth / boxWidth, freeHeight / boxHeight);
            double zoom = current.zoom + Math.log(scale) / Math.log(2);
            LatLng center = projection.fromScreenLocation(new PointF((ne.x + sw.x) / 2f, (ne.y + sw.y) / 2f));
            return new CameraPosition(center, zoom, current.tilt, current.bearing, current.padding);
        };
    }

    public static CameraUpdate zoomIn() {
        return map -> zoomBy(map, 1);
    }

    public static CameraUpdate zoomOut() {
        return map -> zoomBy(map, -1);
    }

    private static CameraPosition zoomBy(MapLibreMap map, double amount) {
        CameraPosition current = map.getCameraPosition();
        return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing, current.padding);
    }
}
