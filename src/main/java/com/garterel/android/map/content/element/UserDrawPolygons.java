/*
 * Lets the user trace a polygon on the activity's map by tapping, and shows a saved polygon for
 * review. start clears everything and turns on drawing mode. Each click while drawing appends a
 * vertex to points, redraws drawingPolygon and drops a small circle on the vertex. clickPolygon
 * sends the collected vertices to the web page as JSON. terminate ends drawing and removes the
 * drawn shape and its circles, while review and clear also remove the reviewed shape. Circle radii
 * are in metres and depend on zoom, so updateCircle recomputes them after the zoom changes.
 */
package com.garterel.android.map.content.element;

import android.graphics.Color;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.garterel.android.MainActivity;
import com.garterel.android.handler.thread.EvaluateJavascriptThread;
import com.garterel.android.map.bean.LatLonForPolygon;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserDrawPolygons {

    /**
     * Tag on the first vertex's circle, so updateCircle can give that circle the larger radius.
     */
    private final String CIRCLE_TAG_FIRST = "first";

    private Toast toast;

    private Polygon drawingPolygon;
    private Polygon reviewingPolygon;

    /**
     * Vertices in tap order. The list is replaced on the first tap of a new shape and is not
     * emptied by clear or terminate, so clickPolygon sends the latest shape's points.
     */
    private List<LatLng> points;
    private final List<Circle> circles = new ArrayList<>();

    private boolean drawing = false;
    private final WeakReference<MainActivity> wActivity;

    public UserDrawPolygons(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
    }

    public void start() {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }

        clear();
        drawing = true;
        toast("Tap to start drawing shape");
    }

    public void click(LatLng latLng) {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }
        if (!this.drawing) {
            return;
        }
        // No drawing polygon means this is the first tap: a fresh vertex list starts, and the
        // shape has a single point.
        if (this.drawingPolygon == null) {
            points = new ArrayList<>();
            points.add(latLng);
            PolygonOptions options = createDrawingPolygonOptions()
                    .add(latLng);
            drawingPolygon = activity.googleMap.addPolygon(options);
            addACircle(latLng, true);
            toast("Tap to continue drawing shape");
        } else {
            points.add(latLng);
            this.drawingPolygon.setPoints(points);
            addACircle(latLng, false);
            // Size is checked after the new vertex is added. From the third vertex on, the prompt
            // offers completion, since three points are the fewest that enclose an area.
            if (this.points.size() == 1 || this.points.size() == 2) {
                toast("Tap to continue drawing shape");
            } else {
                toast("Tap to continue drawing shape or tap the polygon to complete");
            }
        }
    }

    public void clickPolygon() {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }

        JSONArray array;
        try {
            array = new JSONArray();
            // Each vertex becomes a [lat, lng] pair, giving text shaped like
            // [[lat1,lng1],[lat2,lng2]].
            for (LatLng point : this.points) {
                JSONArray latLng = new JSONArray();
                latLng.put(point.latitude)
                        .put(point.longitude);
                array.put(latLng);
            }
        } catch (JSONException e) {
            // org.json throws JSONException for a NaN or infinite coordinate; in that case nothing
            // is sent.
            return;
        }
        // The JSON is placed inside a single-quoted JavaScript string literal. It holds only
        // numbers, brackets and commas.
        new EvaluateJavascriptThread(activity, "cb.googleMapDrawPolygon('" + array.toString() + "')").start();
    }

    public void terminate() {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }
        // Unlike clear, this leaves the reviewed polygon on the map.
        if (null != this.drawingPolygon) {
            this.drawingPolygon.remove();
            this.drawingPolygon = null;
        }
        this.drawing = false;

        for (Circle circle : this.circles) {
            circle.remove();
        }
        this.circles.clear();
    }

    public void review(LatLonForPolygon[] polygon) {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }

        clear();

        // An empty polygon still clears the map, but the camera stays where it was.
        if (polygon.length == 0) {
            return;
        }

        PolygonOptions options = createReviewingPolygonOptions();
        for (LatLonForPolygon item : polygon) {
            options.add(new LatLng(item.getLat(), item.getLon()));
        }
        this.reviewingPolygon = activity.googleMap.addPolygon(options);
        // Bounds cover the same vertices. moveCamera jumps to them without animation and fits them
        // with 24 dp of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLonForPolygon item : polygon) {
            builder.include(new LatLng(item.getLat(), item.getLon()));
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), HSUtils.dip2px(wActivity.get(), 24f));
        activity.googleMap.moveCamera(cameraUpdate);
    }

    /**
     * Removes both the reviewed and the drawn polygon and ends drawing mode.
     */
    public void clear() {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }

        if (null != this.reviewingPolygon) {
            this.reviewingPolygon.remove();
            this.reviewingPolygon = null;
        }

        if (null != this.drawingPolygon) {
            this.drawingPolygon.remove();
            this.drawingPolygon = null;
        }
        this.drawing = false;

        for (Circle circle : this.circles) {
            circle.remove();
        }
        this.circles.clear();
    }

    public void updateCircle() {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }
        for (Circle circle : this.circles) {
            // The radius is recomputed for each circle so it keeps its size on screen after
            // zooming. Only the tagged first circle gets the larger base.
            circle.setRadius(calcRadius(activity, CIRCLE_TAG_FIRST.equals(circle.getTag())));
        }
    }

    private PolygonOptions createReviewingPolygonOptions() {
        return new PolygonOptions()
                .strokeWidth(HSUtils.dip2px(this.wActivity.get(), 2f))
                .strokeColor(0x883388ff)
                .fillColor(0x333388ff);
    }

    /**
     * Uses the review colours plus round joints. clickable makes the map report taps on the shape
     * as polygon clicks.
     */
    private PolygonOptions createDrawingPolygonOptions() {
        return createReviewingPolygonOptions()
                .strokeJointType(JointType.ROUND)
                .clickable(true);
    }

    private void addACircle(LatLng latLng, boolean isFirst) {
        MainActivity activity = wActivity.get();
        if (activity == null ||
                activity.googleMap == null) {
            return;
        }
        // The first vertex is drawn semi-transparent red and later vertices semi-transparent blue;
        // alpha 128 is about half opacity.
        Circle circle = activity.googleMap.addCircle(new CircleOptions()
                .center(latLng)
                .strokeWidth(0f)
                .clickable(false)
                .fillColor(isFirst ? Color.argb(128, 255, 0, 0) : Color.argb(128, 51, 136, 255))
        );
        if (isFirst) {
            circle.setTag(CIRCLE_TAG_FIRST);
        }
        circle.setRadius(calcRadius(activity, isFirst));
        circles.add(circle);
    }

    private void toast(String msg) {
        MainActivity activity = wActivity.get();
        if (null == activity) {
            return;
        }
        // Cancelling the previous toast makes the new prompt appear at once instead of waiting in
        // the queue behind it.
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        this.toast.show();
    }

    private double calcRadius(MainActivity activity, boolean isFirst) {
        float level = activity.googleMap.getCameraPosition().zoom;
        float dipUnit = isFirst ? 540000f : 360000f;
        // The radius, in metres, halves with each zoom step, as does the ground distance per
        // pixel, so the dot keeps a steady size on screen. For example, if dip2px returned 540000,
        // zoom 10 would give 540000 / 1024 ≈ 527 m for the first circle and 360000 / 1024 ≈ 352 m
        // for the others.
        return HSUtils.dip2px(activity, dipUnit) / Math.pow(2, (double) level);
    }
}
