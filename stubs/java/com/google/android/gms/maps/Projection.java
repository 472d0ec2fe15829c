// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): Projection (Web Mercator, no tilt or bearing).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.centerX = mercatorX(camera.target.longitude);
        this.centerY = mercatorY(camera.target.latitude);
        this.worldSize = 256.0 * density * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
    }

    /** Longitude to x in [0, 1) across the world. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to y in [0, 1], north at 0. */
    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double n = Math.PI - 2 * Math.PI * y;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x * 360.0 - 180.0);
    }

    /**
     * Package-private, as is toScreen, so code outside this package can call neither; the SDK
     * offers public fromScreenLocation and toScreenLocation, which take and return a Point.
     */
    LatLng fromScreen(float x, float y) {
        return fromMercator(centerX + (x - width / 2.0) / worldSize, centerY + (y - height / 2.0) / worldSize);
    }

    /** Screen x and y of a point; x takes the nearest copy of the world. */
    float[] toScreen(LatLng point) {
        double dx = mercatorX(point.longitude) - centerX;
        dx -= Math.rint(dx);
        double dy = mercatorY(point.latitude) - centerY;
        return new float[]{(float) (width / 2.0 + dx * worldSize), (float) (height / 2.0 + dy * worldSize)};
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
