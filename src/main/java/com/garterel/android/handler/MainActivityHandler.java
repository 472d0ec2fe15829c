/*
 * Applies WebView and map updates selected by integer message codes. handleMessage switches on
 * msg.what and calls one private method per code: the 100s for the WebView, the 200s for commands
 * from the JavaScript bridge and the 900s for map taps and camera moves. Each method looks up the
 * activity through a weak reference and returns quietly if it is gone, or, for map work, if the
 * GoogleMap is null. String payloads are parsed with Gson or org.json and passed to the matching
 * member of one shared Holder, and a parse failure only prints a stack trace. These methods touch
 * views and the map directly, so messages must be handled on the UI thread's looper.
 */
package com.garterel.android.handler;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.garterel.android.MainActivity;
import com.garterel.android.R;
import com.garterel.android.map.bean.LatLonForPolygon;
import com.garterel.android.map.bean.ListingPoi;
import com.garterel.android.map.bean.SchoolPoi;
import com.garterel.android.map.content.Holder;
import com.garterel.android.utils.HSUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityHandler extends Handler {

    /**
     * Callers put these codes in what and a payload in obj or arg1; a code not listed here falls
     * to the default branch and is ignored.
     */
    public static final int UPDATE_WEBKIT_BACKGROUND = 100;
    public static final int EVALUATE_JAVASCRIPT = 101;

    public static final int RESIZE_GOOGLE_MAP = 200;
    public static final int MOVE_GOOGLE_MAP_CAMERA = 201;
    public static final int SET_MAP_TYPE = 202;
    public static final int FOCUS_ON_LISTING = 203;
    public static final int CLEAR_GOOGLE_MAP = 204;
    public static final int SET_HERE = 205;
    public static final int SET_STREET = 206;

    public static final int SET_LISTING_MARKERS = 210;
    public static final int SET_FEATURED_MARKERS = 211;
    public static final int SET_SOLD_MARKERS = 212;
    public static final int SET_SCHOOL_MARKERS = 213;
    public static final int SET_POLYGONS = 214;

    public static final int GMAP_START_DRAW = 220;
    public static final int GMAP_TERMINATE_DRAW = 221;
    public static final int GMAP_CLEAR_DRAW = 222;
    public static final int GMAP_REVIEW_DRAW = 223;

    /**
     * All three event codes feed the user polygon drawing held in Holder.userDrawPolygons.
     */
    public static final int GMAP_CLICK = 901;
    public static final int GMAP_POLYGON_CLICK = 902;
    public static final int GMAP_CAMERA_MOVE = 903;

    private final String TAG = "MainActivityHandler";

    /**
     * Held weakly so queued messages do not keep a destroyed activity alive; every branch checks
     * it before use.
     */
    private final WeakReference<MainActivity> wActivity;
    /**
     * A single Holder, built with the activity, is shared by all branches, so marker, polygon and
     * drawing updates act on the same objects across messages.
     */
    private final Holder holder;

    public MainActivityHandler(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
        holder = new Holder(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must have the type that each target method casts it to: a String for parsed
        // payloads, or an Integer, CameraUpdate, Location or LatLng as noted below.
        switch (msg.what) {

            case UPDATE_WEBKIT_BACKGROUND:
                updateWebkitBackground(msg);
                break;

            case EVALUATE_JAVASCRIPT:
                evaluateJavascript(msg);
                break;

            case RESIZE_GOOGLE_MAP:
                resizeGoogleMap(msg);
                break;

            case MOVE_GOOGLE_MAP_CAMERA:
                moveGoogleMapCamera(msg);
                break;

            case SET_MAP_TYPE:
                setMapType(msg);
                break;

            case FOCUS_ON_LISTING:
                focusOnListing(msg);
                break;

            case CLEAR_GOOGLE_MAP:
                clearGoogleMap();
                break;

            case SET_HERE:
                setHere(msg);
                break;

            case SET_STREET:
                setStreet(msg);
                break;

            case SET_LISTING_MARKERS:
                setListingMarkers(msg);
                break;

            case SET_FEATURED_MARKERS:
                setFeaturedMarkers(msg);
                break;

            case SET_SOLD_MARKERS:
                setSoldMarkers(msg);
                break;

            case SET_SCHOOL_MARKERS:
                setSchoolMarkers(msg);
                break;

            case SET_POLYGONS:
                setPolygons(msg);
                break;

            case GMAP_START_DRAW:
                gmapStartDraw();
                break;

            case GMAP_TERMINATE_DRAW:
                gmapTerminateDraw();
                break;

            case GMAP_CLEAR_DRAW:
                gmapClearDraw();
                break;

            case GMAP_REVIEW_DRAW:
                gmapReviewDraw(msg);
                break;

            case GMAP_CLICK:
                gmapClick(msg);
                break;

            case GMAP_POLYGON_CLICK:
                gmapPolygonClick();
                break;

            case GMAP_CAMERA_MOVE:
                gmapCameraMove();
                break;
            default:
                // Do nothing
                break;
        }
    }

    private void updateWebkitBackground(Message msg) {
        MainActivity activity = wActivity.get();
        // Only the WebView is needed here, so unlike the map branches this one does not check
        // googleMap.
        if (activity == null || activity.webview == null) {
            return;
        }
        // remove setBackgroundResource, make sure you doing this first
        activity.webview.setBackgroundResource(0);
        // msg.obj must be a boxed int ARGB colour; for example, 0 gives a fully transparent
        // background.
        activity.webview.setBackgroundColor((int) msg.obj);
    }

    private void evaluateJavascript(Message msg) {
        MainActivity activity = wActivity.get();
        // we should make sure that the frontend is ready
        if (activity == null || activity.webview == null || !activity.ready) {
            // Scripts that arrive before ready is set are discarded, not queued.
            return;
        }

        String js = (String) msg.obj;
        // post the action to UI thread
        activity.webview.post(() -> activity.webview.evaluateJavascript(
                "javascript:" + js,
                s -> Log.d(TAG, "evaluateJavascript onReceiveValue: " + s)
        ));
    }

    private void resizeGoogleMap(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null) {
           return;
        }

        JSONObject json;
        try {
            // msg.obj is a JSON string such as {"top":56}; malformed JSON, or a missing or
            // non-integer top, leaves the layout unchanged.
            json = new JSONObject((String) msg.obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        FrameLayout mapContainer = (FrameLayout) activity.findViewById(R.id.map_container);

        int top;
        try {
            // The value is converted with HSUtils.dip2px before it becomes padding.
            top = HSUtils.dip2px(activity, json.getInt("top"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Only the top padding changes; the left, right and bottom padding are read back and kept
        // as they are.
        mapContainer.setPadding(
                mapContainer.getPaddingLeft(),
                top,
                mapContainer.getPaddingRight(),
                mapContainer.getPaddingBottom()
        );
    }

    private void moveGoogleMapCamera(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // msg.obj must be a CameraUpdate, and arg1 is the duration in milliseconds: 500 animates
        // over half a second, while 0 jumps straight there.
        CameraUpdate update = (CameraUpdate) msg.obj;

        // arg1 holds the animation duration, 0 means no animation
        if (msg.arg1 == 0) {
            // move camera directly to location
            activity.googleMap.moveCamera(update);
        } else {
            // animate camera
            activity.googleMap.animateCamera(update, msg.arg1, null);
        }
    }

    private void setMapType(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // obj is an Integer holding a GoogleMap.MAP_TYPE_* value, unboxed by the setMapType call.
        Integer mapType = (Integer) msg.obj;
        activity.googleMap.setMapType(mapType);
    }

    private void focusOnListing(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        ListingPoi listingPoi;
        try {
            // Parses a single ListingPoi object, not an array; any Exception from Gson is caught,
            // so a bad payload simply skips the focus.
            listingPoi = new Gson().fromJson((String) msg.obj, ListingPoi.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.focused.focusOnListingPoi(listingPoi);
    }

    private void setStreet(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        Double[] x0y0x1y1;
        try {
            // Parsed as a flat JSON number array and handed to holder.street as is, so its length
            // is whatever the caller sent.
            x0y0x1y1 = new Gson().fromJson((String) msg.obj, Double[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.street.setStreet(x0y0x1y1);
    }

    private void clearGoogleMap() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // Removes everything drawn on the map, including the markers and polygons that the Holder
        // members added.
        activity.googleMap.clear();
    }

    private void setListingMarkers(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        ListingPoi[] listingPois;
        try {
            // The listing, featured and sold setters share one shape: a JSON array of ListingPoi
            // parsed by Gson. Each sends its result to a different Holder member, so the three
            // marker sets are kept apart.
            listingPois = new Gson().fromJson((String) msg.obj, ListingPoi[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.listing.setListingPois(listingPois);
    }

    private void setFeaturedMarkers(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        ListingPoi[] listingPois;
        try {
            listingPois = new Gson().fromJson((String) msg.obj, ListingPoi[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.featured.setFeaturedListingPois(listingPois);
    }

    private void setSoldMarkers(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        ListingPoi[] listingPois;
        try {
            listingPois = new Gson().fromJson((String) msg.obj, ListingPoi[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.sold.setSoldListingPois(listingPois);
    }

    private void setSchoolMarkers(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        SchoolPoi[] schoolPois;
        try {
            // School markers use their own SchoolPoi type rather than ListingPoi.
            schoolPois = new Gson().fromJson((String) msg.obj, SchoolPoi[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.school.setSchoolPois(schoolPois);
    }

    private void setPolygons(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        Double[][][] polygons;
        try {
            // Three levels of nesting: for example, [[[1.0,2.0],[3.0,4.0],[5.0,6.0]]] is one outer
            // entry holding three two-number entries; the result goes to holder.schoolPolygons.
            polygons = new Gson().fromJson((String) msg.obj, Double[][][].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.schoolPolygons.setPolygons(polygons);
    }

    private void setHere(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // msg.obj must be an android Location object; it is passed on as is, with no parsing.
        Location location = (Location) msg.obj;
        holder.here.setHere(location);
    }

    private void gmapStartDraw() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // Other map elements are hidden before drawing starts; gmapTerminateDraw reverses this in
        // the opposite order, ending the drawing before they are shown again.
        holder.toggleElementsForDrawing(false);
        holder.userDrawPolygons.start();
    }

    private void gmapTerminateDraw() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        holder.userDrawPolygons.terminate();
        holder.toggleElementsForDrawing(true);
    }

    private void gmapClearDraw() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        holder.userDrawPolygons.clear();
    }

    private void gmapReviewDraw(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        LatLonForPolygon[] latLonForPolygons;
        try {
            // A parse failure prints a trace and returns before userDrawPolygons.review is called.
            latLonForPolygons = new Gson().fromJson((String) msg.obj, LatLonForPolygon[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        holder.userDrawPolygons.review(latLonForPolygons);
    }

    private void gmapClick(Message msg) {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // msg.obj must be the LatLng of the tap; it is passed to userDrawPolygons.click.
        LatLng latLng = (LatLng) msg.obj;
        holder.userDrawPolygons.click(latLng);
    }

    private void gmapPolygonClick() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // Carries no payload; the drawing component is told only that a polygon was tapped.
        holder.userDrawPolygons.clickPolygon();
    }

    private void gmapCameraMove() {
        MainActivity activity = wActivity.get();
        if (activity == null || activity.googleMap == null) {
            return;
        }

        // Each camera-move message calls updateCircle with no arguments.
        holder.userDrawPolygons.updateCircle();
    }
}
