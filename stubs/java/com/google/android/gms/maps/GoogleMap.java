// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): GoogleMap. Keeps the map's state and calls back; draws nothing.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera changes take effect at once; the camera-move and camera-idle listeners are then called on
 * the main thread, as are taps and drags on the map's view (see MapFragment).
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextMarkerId;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location myLocation;

    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;

    private MapLayout layout;

    GoogleMap() {
    }

    void attach(MapLayout layout) {
        this.layout = layout;
        updateControls();
    }

    // Size of the map's view in pixels; 512 before it is laid out.
    int width() {
        return layout != null && layout.getWidth() > 0 ? layout.getWidth() : 512;
    }

    int height() {
        return layout != null && layout.getHeight() > 0 ? layout.getHeight() : 512;
    }

    float density() {
        return layout != null ? layout.getResources().getDisplayMetrics().density : 1f;
    }

    void updateControls() {
        if (layout != null) {
            layout.showControls(myLocationEnabled, uiSettings.zoomControlsEnabled);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        if (maxZoom < minZoom) {
            maxZoom = minZoom;
        }
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (minZoom > maxZoom) {
            minZoom = maxZoom;
        }
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(this));
        mainHandler.post(this::cameraMoved);
        mainHandler.post(this::cameraIdle);
    }

    /** The camera jumps to the end at once; the listeners and the callback follow on the main thread. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        setCamera(update.apply(this));
        mainHandler.post(this::cameraMoved);
        mainHandler.post(() -> {
            cameraIdle();
            // onCancel is never called, even when another camera change follows at once, whereas
            // the real map cancels an animation that is interrupted.
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        LatLng target = position.target != null ? position.target : camera.target;
        // Bearing and tilt are always reset to zero, unlike the real map, which keeps those of the
        // update.
        camera = new CameraPosition(target, zoom, 0f, 0f);
    }

    private void cameraMoved() {
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    private void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(location -> myLocation = location);
        }
    }

    /** While on, the location source is active and the my-location button shows. */
    public void setMyLocationEnabled(boolean enabled) {
        // There is no location-permission check here; the real map throws SecurityException when
        // enabling without it.
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        // With no source set, nothing fills myLocation, so the button does nothing, unlike the
        // real map, which falls back to its built-in location provider.
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(location -> myLocation = location);
            } else {
                locationSource.deactivate();
            }
        }
        updateControls();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, polygon and circle. */
    public void clear() {
        markers.clear();
        polygons.clear();
        circles.clear();
    }

    // Gestures on the map's view.

    void myLocationButtonClicked() {
        if (onMyLocationButtonClickListener != null && onMyLocationButtonClickListener.onMyLocationButtonClick()) {
            return;
        }
        if (myLocation != null) {
            animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())), 0, null);
        }
    }

    void zoomBy(float amount) {
        animateCamera(CameraUpdateFactory.zoomTo(camera.zoom + amount), 0, null);
    }

    /** A drag by (dx, dy) pixels moves the map with the finger. */
    void dragBy(float dx, float dy) {
        LatLng target = getProjection().fromScreen(width() / 2f - dx, height() / 2f - dy);
        camera = new CameraPosition(target, camera.zoom, 0f, 0f);
        cameraMoved();
    }

    void dragEnded() {
        cameraIdle();
    }

    /**
     * A tap on a visible marker (within touchSlop pixels of its position) goes to the marker-click
     * listener, which by default centres the camera on it; else a tap inside a clickable polygon goes
     * to the polygon-click listener; else to the map-click listener.
     */
    void tapped(float x, float y, float touchSlop) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float[] p = projection.toScreen(marker.getPosition());
            if (Math.abs(p[0] - x) <= touchSlop && Math.abs(p[1] - y) <= touchSlop) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    // The real map also opens the marker's info window on this default path; this
                    // stub has no info windows.
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 0, null);
                }
                return;
            }
        }
        LatLng point = projection.fromScreen(x, y);
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (polygon.isVisible() && polygon.isClickable() && contains(polygon.getPoints(), point)) {
                if (onPolygonClickListener != null) {
                    onPolygonClickListener.onPolygonClick(polygon);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    private static boolean contains(List<LatLng> ring, LatLng p) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
