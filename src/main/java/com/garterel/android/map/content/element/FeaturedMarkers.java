/*
 * Draws featured listings as yellow label markers on the activity's Google map.
 * setFeaturedListingPois replaces the whole marker set on each call and builds one bitmap icon per
 * point with createIcon. The flag from setVisible applies both to existing markers and to markers
 * added later. The activity is held weakly, and map work is skipped when the activity is gone or
 * has no map yet.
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
import java.util.ArrayList;
import java.util.List;

public class FeaturedMarkers implements Hideable {
    private final WeakReference<MainActivity> wActivity;

    private final Paint fillPaint;
    private final Paint textPaint;
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Remembered so that markers created after a setVisible call start in the same state.
     */
    private boolean visible = true;

    public FeaturedMarkers(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fa_5_pro_solid_900.otf"));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(HSUtils.dip2px(activity, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Marker m : markers) {
            m.setVisible(visible);
        }
    }

    public void setFeaturedListingPois(ListingPoi[] pois) {
        MainActivity activity = wActivity.get();
        // Returning here leaves the previous markers in place, because they are only removed after
        // this check.
        if (activity == null || activity.googleMap == null) return;
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        // An empty array just clears the featured markers from the map. The tag's initial and
        // highlight icons are the same bitmap, so highlighting does not change how a featured
        // marker looks.
        for (ListingPoi poi : pois) {
            MarkerOptions mo = new MarkerOptions().position(new LatLng(poi.getLocation().getLat(), poi.getLocation().getLon())).anchor(0.5F, 0.5F);
            BitmapDescriptor icon = createIcon(poi.getLabel());
            mo.icon(icon);
            Marker m = activity.googleMap.addMarker(mo);
            m.setTag(new MarkerTag().setInitIcon(icon).setHighlightIcon(icon).setPayload(poi));
            m.setVisible(visible);
            markers.add(m);
        }
    }

    private BitmapDescriptor createIcon(String label) {
        MainActivity activity = wActivity.get();
        int width = HSUtils.dip2px(activity, 70);
        int height = HSUtils.dip2px(activity, 26);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Both paints are recoloured before each draw, so every icon comes out the same whatever
        // was drawn before it.
        fillPaint.setColor(HSColor.HS_YELLOW);
        c.drawRect(0, 0, width, height, fillPaint);
        fillPaint.setColor(Color.WHITE);
        int edge = HSUtils.dip2px(activity, 8);
        // White disc behind the glyph, with a radius of edge (8 dp). Its centre sits edge*0.55
        // above the glyph's baseline.
        c.drawCircle(0.8F * width, 0.5F * height - (textPaint.descent() + textPaint.ascent()) * 0.4F - edge * 0.55F, edge, fillPaint);
        textPaint.setColor(Color.WHITE);
        // Subtracting half of descent+ascent centres the text vertically, because ascent is
        // negative. With ascent -13 and descent 3 px, the baseline is height/2 + 5.
        c.drawText(label, 0.2F * width, height / 2F - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
        textPaint.setColor(HSColor.HS_YELLOW);
        c.drawText("\uF005", 0.8F * width, 0.5F * height - (textPaint.descent() + textPaint.ascent()) * 0.4F, textPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }
}
