/*
 * Shows school areas as filled polygons on the activity's map that do not take taps. setPolygons
 * replaces the whole set, with one polygon per ring of coordinates. setVisible shows or hides them
 * all and records the flag, which newly added polygons also take.
 */
package com.garterel.android.map.content.element;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSColor;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SchoolPolygons implements Hideable {

    private boolean visible = true;

    private final WeakReference<MainActivity> wActivity;

    private final List<Polygon> polygons = new ArrayList<>();

    public SchoolPolygons(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Polygon polygon : polygons) {
            polygon.setVisible(visible);
        }
    }

    /**
     * Each outer element is one ring, and each point is read as [0] latitude, [1] longitude. With
     * no live activity or map, nothing changes.
     */
    public void setPolygons(Double[][][] encircledPolygon) {
        MainActivity activity = this.wActivity.get();
        if (activity == null
                || activity.googleMap == null) {
            return;
        }
        // Old polygons are removed first, so an empty array leaves none on the map.
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
        for (Double[][] encircled : encircledPolygon) {
            PolygonOptions options = createPolygonOptions();
            for (Double[] point : encircled) {
                options.add(new LatLng(point[0], point[1]));
            }
            Polygon polygon = activity.googleMap.addPolygon(options);
            polygon.setVisible(this.visible);
            polygons.add(polygon);
        }
    }

    private PolygonOptions createPolygonOptions() {
        MainActivity activity = this.wActivity.get();
        // An eight-digit colour string is parsed with alpha first, so the fill is partly
        // transparent. clickable(false) leaves taps to the map.
        return new PolygonOptions()
                .strokeWidth(HSUtils.dip2px(activity, 2f))
                .strokeColor(HSColor.HS_RED_DARK)
                .fillColor(Color.parseColor("#80b1454b"))
                .clickable(false);
    }
}
