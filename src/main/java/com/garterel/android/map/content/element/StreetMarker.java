/*
 * Keeps at most one default-icon marker on the activity's map, placed at a street position.
 * setStreet replaces it, and setVisible shows or hides it; the flag is also applied to the next
 * marker created.
 */
package com.garterel.android.map.content.element;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.content.Hideable;

import java.lang.ref.WeakReference;

public class StreetMarker implements Hideable {

    private boolean visible = true;

    private Marker marker;

    private final WeakReference<MainActivity> wActivity;

    public StreetMarker(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (null != marker) {
            marker.setVisible(visible);
        }
    }

    public void setStreet(Double[] street) {
        MainActivity activity = this.wActivity.get();
        if (activity == null
                || activity.googleMap == null) {
            return;
        }
        // Any old marker is removed before the input is checked, so a null or malformed street
        // clears it.
        if (null != this.marker) {
            this.marker.remove();
            this.marker = null;
        }
        // Only a two-element array, read as latitude then longitude, makes a marker. Anchor (0.5,
        // 1) puts the icon's bottom centre on the point.
        if (null != street && street.length == 2) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(street[0], street[1]));
            options.anchor(0.5f, 1f);
            options.visible(this.visible).draggable(false);
            this.marker = activity.googleMap.addMarker(options);
        }
    }
}
