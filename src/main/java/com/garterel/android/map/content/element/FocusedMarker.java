/*
 * Keeps at most one yellow label marker on the map for the listing in focus. focusOnListingPoi
 * drops the previous marker before adding a new one, and passing null simply clears it. setVisible
 * stores a flag that both the current marker and later ones follow. Icons are drawn with paints
 * configured once in the constructor.
 */
package com.garterel.android.map.content.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.MarkerTag;
import com.garterel.android.map.bean.ListingPoi;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSColor;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;

public class FocusedMarker implements Hideable {
    private final WeakReference<MainActivity> wActivity;
    private final Paint fillPaint;
    private final Paint textPaint;
    private Marker marker;
    /**
     * Applied to new markers through MarkerOptions.visible, so a marker added while the element is
     * hidden is created hidden.
     */
    private boolean visible = true;

    public FocusedMarker(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(HSColor.HS_YELLOW);
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fa_5_pro_solid_900.otf"));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(HSUtils.dip2px(activity, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void focusOnListingPoi(ListingPoi poi) {
        MainActivity activity = wActivity.get();
        // Without a live activity and map, the old marker is kept and the call does nothing.
        if (activity == null || activity.googleMap == null) return;
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        // Null means no focus, so the map is left with no focused marker.
        if (poi == null) return;
        MarkerOptions mo = new MarkerOptions().position(new LatLng(poi.getLocation().getLat(), poi.getLocation().getLon())).anchor(0.5F, 0.5F).visible(visible);
        BitmapDescriptor icon = createIcon(poi.getLabel());
        mo.icon(icon);
        marker = activity.googleMap.addMarker(mo);
        // The same icon serves the initial and highlight states, and the point itself is the
        // payload for whoever reads the tag.
        MarkerTag<ListingPoi> tag = new MarkerTag<ListingPoi>().setInitIcon(icon).setHighlightIcon(icon).setPayload(poi);
        marker.setTag(tag);
    }

    /**
     * The paints keep the colours set in the constructor, so this only sizes a 58 x 24 dp canvas,
     * fills it yellow and centres the label in white.
     */
    private BitmapDescriptor createIcon(String label) {
        MainActivity activity = wActivity.get();
        int width = HSUtils.dip2px(activity, 58);
        int height = HSUtils.dip2px(activity, 24);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawRect(0, 0, width, height, fillPaint);
        c.drawText(label, width / 2F, height / 2F - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }
}
