/*
 * Puts one marker per sold listing on the activity's map, each showing the listing's label on a
 * small rectangle drawn on the fly. setSoldListingPois replaces the whole set. For every listing
 * it renders a normal and a highlighted icon, and keeps both, with the listing, in the marker tag.
 * setVisible shows or hides every marker and records the flag, which new markers also take. A
 * missing activity or map makes an update do nothing.
 */
package com.garterel.android.map.content.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.MarkerTag;
import com.garterel.android.map.bean.ListingPoi;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoldMarkers implements Hideable {

    private boolean visible = true;

    private final Paint fillPaint;
    /**
     * Shared by all icons, so its colour is set for each icon. CENTER alignment makes the x passed
     * to drawText the middle of the text.
     */
    private final Paint textPaint;

    private final WeakReference<MainActivity> wActivity;

    private final List<Marker> markers = new ArrayList<>();

    public SoldMarkers(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(2f);
        this.textPaint.setTextSize(HSUtils.dip2px(activity, 14f));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Marker marker : markers) {
            marker.setVisible(visible);
        }
    }

    public void setSoldListingPois(ListingPoi[] data) {
        MainActivity activity = this.wActivity.get();
        if (activity == null
                || activity.googleMap == null) {
            return;
        }
        // All previous markers are removed first, so an empty array removes every sold marker.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (ListingPoi item : data) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(item.getLocation().getLat(), item.getLocation().getLon()));
            options.anchor(0.5f, 0.5f);
            // Both icons are built before the marker exists. The tag keeps them so the highlight
            // state can be switched without drawing again.
            BitmapDescriptor initIcon = createSoldListingIcon(item.getLabel(), false);
            BitmapDescriptor highlightIcon = createSoldListingIcon(item.getLabel(), true);
            options.icon(initIcon);
            Marker marker = activity.googleMap.addMarker(options);
            marker.setTag(new MarkerTag<ListingPoi>().setInitIcon(initIcon)
                    .setHighlightIcon(highlightIcon)
                    .setPayload(item));
            marker.setVisible(this.visible);
            markers.add(marker);
        }
    }

    private BitmapDescriptor createSoldListingIcon(String label, boolean isHighlighted) {
        MainActivity activity = this.wActivity.get();

        int width = HSUtils.dip2px(activity, 54f);
        int height = HSUtils.dip2px(activity, 20f);
        // A 54 by 20 dp canvas, which the background rectangle covers completely.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Highlighting swaps the two colours: the normal icon has white text on the dark
        // background, and the highlighted icon has dark text on the light grey one.
        fillPaint.setColor(Color.parseColor(isHighlighted ?
                "#eeeeee" :
                "#2c323b"));

        canvas.drawRect(0, 0, width, height, fillPaint);
        textPaint.setColor(isHighlighted ? Color.parseColor("#2c323b") : Color.WHITE);
        // Ascent is negative, so height / 2 minus half of (descent + ascent) centres the text
        // vertically. A label wider than 54 dp is cut off at both edges.
        canvas.drawText(label, width / 2f, (height / 2f - (textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
