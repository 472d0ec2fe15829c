// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: maps LatLng to view pixels and back with plain Web Mercator
// (512-dp tiles, camera target at the view centre; bearing and tilt are not applied).
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;

/**
 * Recomputes each answer from the camera target and zoom on every call, where MapLibre's
 * Projection asks its native map; while the view has no width or height yet, the display size
 * stands in.
 */
public class Projection {
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapLibreMap map;
    private final View view;

    Projection(MapLibreMap map, View view) {
        this.map = map;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double x = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * world + width() / 2.0;
        double y = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * world + height() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize(camera.zoom);
        double mx = (point.x - width() / 2.0) / world + mercatorX(camera.target.getLongitude());
        double my = (point.y - height() / 2.0) / world + mercatorY(camera.target.getLatitude());
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        float w = width();
        float h = height();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(w, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, h));
        LatLng nearRight = fromScreenLocation(new PointF(w, h));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        // Only the near-right corner and the bounds are kept, unlike MapLibre's VisibleRegion,
        // which also carries the far-left, far-right and near-left corners.
        return new VisibleRegion(nearRight, bounds);
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    private float width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    private float height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    private double worldSize(double zoom) {
        return 512.0 * metrics().density * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
