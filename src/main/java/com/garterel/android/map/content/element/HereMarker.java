/*
 * Shows the device's position as a single round marker on the map. setHere replaces any previous
 * marker with one at the new location, or clears it when the location is null. The visibility flag
 * from setVisible carries over to each new marker. The icon bitmap is rebuilt on every call that
 * places a marker.
 */
package com.garterel.android.map.content.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;

public class HereMarker implements Hideable {
    private final WeakReference<MainActivity> wActivity;
    private Marker marker;
    private boolean visible = true;

    public HereMarker(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void setHere(Location l) {
        MainActivity activity = wActivity.get();
        // If the activity is gone or the map is not ready, the old marker stays where it was.
        if (activity == null || activity.googleMap == null) return;
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (l == null) return;
        MarkerOptions mo = new MarkerOptions().position(new LatLng(l.getLatitude(), l.getLongitude())).anchor(0.5F, 0.5F).visible(visible);
        mo.icon(createIcon());
        marker = activity.googleMap.addMarker(mo);
    }

    /**
     * Draws three concentric discs on a 48 dp square: a full-size halo, a white disc of radius
     * 0.1*edge and a darker dot of radius 0.08*edge. At 48 dp the radii are 24, 4.8 and 3.84 dp,
     * which leaves a white ring about 1 dp wide.
     */
    private BitmapDescriptor createIcon() {
        MainActivity activity = wActivity.get();
        int edge = HSUtils.dip2px(activity, 48);
        Bitmap bmp = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#aa72bac5"));
        c.drawCircle(0.5F * edge, 0.5F * edge, 0.5F * edge, fillPaint);
        fillPaint.setColor(Color.WHITE);
        c.drawCircle(0.5F * edge, 0.5F * edge, 0.1F * edge, fillPaint);
        fillPaint.setColor(Color.parseColor("#298998"));
        c.drawCircle(0.5F * edge, 0.5F * edge, 0.08F * edge, fillPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }
}
