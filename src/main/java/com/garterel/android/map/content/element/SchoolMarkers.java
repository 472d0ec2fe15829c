/*
 * Draws one map marker per school, each with an icon built on the fly from a badge image, a glyph
 * chosen by school type and the school's score. setSchoolPois replaces the whole marker set on the
 * activity's map. For each school it renders a normal and a highlighted icon through
 * createSchoolIcon, and stores both, with the school, in the marker's tag. setVisible shows or
 * hides every marker and records the flag, so markers added later start in the same state. The
 * activity is held weakly, and nothing changes when it is gone or its map is not ready.
 */
package com.garterel.android.map.content.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.map.MarkerTag;
import com.garterel.android.map.bean.SchoolPoi;
import com.garterel.android.map.content.Hideable;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SchoolMarkers implements Hideable {

    private boolean visible = true;

    private final Paint fillPaint;
    /**
     * Shared by every icon: its typeface is switched on each call, and CENTER alignment makes the
     * x given to drawText the middle of the text.
     */
    private final Paint textPaint;

    private final Bitmap schoolRed;
    private final Bitmap schoolYellow;

    private final Typeface typefaceB;
    private final Typeface typefaceS;

    private final WeakReference<MainActivity> wActivity;

    private final List<Marker> markers = new ArrayList<>();

    public SchoolMarkers(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(2f);
        this.textPaint.setTextSize(HSUtils.dip2px(activity, 14f));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Two asset typefaces: typefaceB draws the glyph for elementary schools, typefaceS the
        // glyph for every other type.
        this.typefaceB = Typeface.createFromAsset(activity.getAssets(), "fa_5_brands_regular_400.otf");
        this.typefaceS = Typeface.createFromAsset(activity.getAssets(), "fa_5_pro_solid_900.otf");
        this.schoolRed = HSUtils.getBitmap(activity, "marker/school_red.png");
        this.schoolYellow = HSUtils.getBitmap(activity, "marker/school_yellow.png");
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Marker marker : markers) {
            marker.setVisible(visible);
        }
    }

    public void setSchoolPois(SchoolPoi[] pois) {
        MainActivity activity = this.wActivity.get();
        // Without a live activity and map the call returns early, so the previous markers stay on
        // the map.
        if (activity == null
                || activity.googleMap == null) {
            return;
        }
        // Every old marker is removed first, so an empty array clears all school markers.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (SchoolPoi item : pois) {
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(item.getLat(), item.getLng()));
            options.anchor(0.5f, 0.5f);
            BitmapDescriptor initIcon = createSchoolIcon(item, false);
            options.icon(initIcon);
            Marker marker = activity.googleMap.addMarker(options);
            // Both icons are rendered up front and kept in the tag, so code that reads the tag can
            // swap icons without drawing again.
            BitmapDescriptor highlightIcon = createSchoolIcon(item, true);
            marker.setTag(new MarkerTag<SchoolPoi>().setInitIcon(initIcon)
                    .setHighlightIcon(highlightIcon)
                    .setPayload(item));
            marker.setVisible(this.visible);
            markers.add(marker);
        }
    }

    private BitmapDescriptor createSchoolIcon(SchoolPoi item, boolean isHighlight) {
        MainActivity activity = this.wActivity.get();
        int width = HSUtils.dip2px(activity, 49f);
        int height = HSUtils.dip2px(activity, 33f);
        // The canvas is 49 by 43 dp. The 33 dp height is the band that the text is centred in, and
        // 10 dp more lies below it. Drawing the badge onto the clip bounds stretches it over the
        // whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height + HSUtils.dip2px(activity, 10f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap school = isHighlight ? schoolYellow : schoolRed;
        canvas.drawBitmap(school,
                new Rect(0, 0, school.getWidth(), school.getHeight()),
                canvas.getClipBounds(),
                fillPaint);
        // Any type other than elementary, null included, gets the typefaceS glyph.
        if ("elementary".equalsIgnoreCase(item.getSchool_type())) {
            textPaint.setTypeface(typefaceB);
            // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and puts the glyph's middle at height / 2. The glyph sits at a third of the
            // width, in the left part of the badge.
            canvas.drawText("\uf212",
                    width / 3f,
                    height / 2f - (textPaint.descent() + textPaint.ascent()) * 0.5f,
                    textPaint);
        } else {
            textPaint.setTypeface(typefaceS);
            canvas.drawText("\uf19d",
                    width / 3f,
                    height / 2f - (textPaint.descent() + textPaint.ascent()) * 0.5f,
                    textPaint);
        }
        // A null score shows "-". Otherwise intValue keeps only the whole part, so a score of 8.9
        // would show as 8.
        String score = item.getScore() == null ? "-" : "" + item.getScore().intValue();
        // The score is drawn at three quarters of the width. The 0.55 factor puts its baseline
        // slightly lower than the glyph's.
        canvas.drawText(score,
                width * 0.75f,
                height / 2f - (textPaint.descent() + textPaint.ascent()) * 0.55f,
                textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
