// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the map object. It keeps the camera, the style and the
// annotations, fires the camera-idle listeners after each camera change and the click listeners on a tap.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.annotations.Annotation;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.annotations.Polygon;
import org.maplibre.android.annotations.PolygonOptions;
import org.maplibre.android.annotations.Polyline;
import org.maplibre.android.annotations.PolylineOptions;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.LocationComponent;

public final class MapLibreMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<Annotation> annotations = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0, null);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private double minPitch = 0;
    private double maxPitch = 60;
    private Style style;
    private long nextAnnotationId;
    private boolean idlePending;

    MapLibreMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** The style once it has loaded, else null. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Loads the style on the next turn of the main looper, then calls back. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        Style loading = new Style(uri);
        style = loading;
        handler.post(() -> {
            if (style != loading || mapView.isDestroyed()) {
                return;
            }
            loading.onLoaded();
            if (callback != null) {
                callback.onStyleLoaded(loading);
            }
        });
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        if (next == null) {
            return;
        }
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        double tilt = Math.max(minPitch, Math.min(maxPitch, next.tilt));
        cameraPosition = new CameraPosition(next.target, zoom, tilt, next.bearing, next.padding);
        notifyCameraIdle();
    }

    /** Jumps to the end of the animation at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The duration is ignored here; the library animates over durationMs.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinPitchPreference(double minPitch) {
        this.minPitch = minPitch;
    }

    public void setMaxPitchPreference(double maxPitch) {
        this.maxPitch = maxPitch;
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    private void notifyCameraIdle() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        handler.post(() -> {
            idlePending = false;
            if (mapView.isDestroyed()) {
                return;
            }
            for (OnCameraIdleListener listener : cameraIdleListeners) {
                listener.onCameraIdle();
            }
        });
    }

    // Clicks

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap at a view point: the topmost marker under it gets the click, else the map click listeners. */
    void onTap(PointF point) {
        float density = mapView.getResources().getDisplayMetrics().density;
        for (int i = annotations.size() - 1; i >= 0; i--) {
            if (!(annotations.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) annotations.get(i);
            PointF at = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            float halfWidth = bitmap != null ? bitmap.getWidth() / 2f : 12 * density;
            float halfHeight = bitmap != null ? bitmap.getHeight() / 2f : 12 * density;
            if (Math.abs(point.x - at.x) <= halfWidth && Math.abs(point.y - at.y) <= halfHeight) {
                if (markerClickListener != null) {
                    // The return value is ignored here. In the library, a false return lets the
                    // map select the marker and show its info window.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    // Annotations

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = options.getPolygon();
        add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        add(polyline);
        return polyline;
    }

    private void add(Annotation annotation) {
        annotation.setId(nextAnnotationId++);
        annotations.add(annotation);
    }

    /** The annotation is kept by reference, so its new state is already on the map. */
    public void updateMarker(Marker marker) {
    }

    public void updatePolygon(Polygon polygon) {
    }

    public void updatePolyline(Polyline polyline) {
    }

    public void removeMarker(Marker marker) {
        removeAnnotation(marker);
    }

    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
    }

    public void removeAnnotations(List<? extends Annotation> annotationList) {
        annotations.removeAll(annotationList);
    }
}
