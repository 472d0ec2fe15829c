// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition.Builder().target(target).zoom(map.getCameraPosition().zoom).build();
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return newCameraPosition(new CameraPosition.Builder().target(target).zoom(zoom).build());
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return new CameraPosition.Builder().target(map.getCameraPosition().target).zoom(zoom).build();
            }
        };
    }

    /** The largest zoom at which the bounds, with padding pixels on each side, fit the map's view. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                double west = Projection.mercatorX(bounds.southwest.longitude);
                double east = Projection.mercatorX(bounds.northeast.longitude);
                if (east < west) {
                    east += 1.0;
                }
                double north = Projection.mercatorY(bounds.northeast.latitude);
                double south = Projection.mercatorY(bounds.southwest.latitude);
                double tile = 256.0 * map.density();
                // Before the map's view is laid out, the real SDK throws IllegalStateException for
                // this update, while this stub falls back to the 512-pixel size from
                // GoogleMap.width and height.
                double width = Math.max(1, map.width() - 2 * padding);
                double height = Math.max(1, map.height() - 2 * padding);
                double zoomX = Math.log(width / (tile * Math.max(east - west, 1e-12))) / Math.log(2);
                double zoomY = Math.log(height / (tile * Math.max(south - north, 1e-12))) / Math.log(2);
                LatLng center = Projection.fromMercator((west + east) / 2, (north + south) / 2);
                return new CameraPosition.Builder().target(center).zoom((float) Math.min(zoomX, zoomY)).build();
            }
        };
    }
}
