/*
 * Exposes native operations to JavaScript running in the WebView. Page script calls each
 * @JavascriptInterface method on a WebView background thread, not the UI thread. Most methods
 * therefore only log the call and start a thread object that carries a MainActivityHandler message
 * code and the raw string payload; the share, URL, lifecycle and map-activation methods act on
 * MainActivity directly. The activity is held weakly and looked up again on every call. The page
 * must call ready() before queued work on the activity is drained, and activateGoogleMap() takes
 * effect once, replaying touch events buffered before then.
 */
package com.garterel.android.bridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garterel.android.MainActivity;
import com.garterel.android.R;
import com.garterel.android.handler.MainActivityHandler;
import com.garterel.android.handler.thread.EvaluateJavascriptThread;
import com.garterel.android.handler.thread.MainActivityHandlerThread;
import com.garterel.android.handler.thread.MoveGoogleMapCameraThread;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bridge {

    /**
     * Tag for logcat, also used as the prefix of every Crashlytics log line written by log().
     */
    private final String TAG = "Bridge";

    /**
     * Held weakly so the object registered with the WebView does not keep a finished activity
     * alive; methods that dereference it themselves return early once it has been cleared.
     */
    private final WeakReference<MainActivity> wActivity;

    public Bridge(MainActivity activity) {
        wActivity = new WeakReference<>(activity);
    }

    //
    // Testing basic connectivity
    //

    @JavascriptInterface
    public String echo(String msg) {
        // Uses Log.d directly rather than log(), so echo calls never reach the Crashlytics log.
        Log.d(TAG, "echo: " + msg);
        // Round-trip check for the page: "hi" comes back as "[garterel-android] hi".
        return "[garterel-android] " + msg;
    }

    //
    // Frontend Lifecycle
    //

    @JavascriptInterface
    public void ready() {
        log(Log.INFO, "ready()");

        MainActivity activity = wActivity.get();
        if (activity == null) {
            return;
        }

        // reset the webview background
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.UPDATE_WEBKIT_BACKGROUND,
                0
        );
        // The background reset is queued with the UPDATE_WEBKIT_BACKGROUND code and the value 0,
        // which as an ARGB colour is fully transparent.
        handler.start();

        // mark frontend ready
        activity.ready = true;
        // The ready flag is set on the line above, before the queues below are drained;
        // MainActivityHandler.evaluateJavascript discards scripts while ready is false rather than
        // holding them.
        activity.availablity.report();

        // drain waiting lists
        activity.processOpenUrlQueue();
        // Drain order is open URLs first, then deep links, messages and tokens, all on the calling
        // WebView background thread.
        activity.processDeepLinkQueue();
        activity.processMsgQueue();
        activity.processTokenQueue();
    }

    //
    // Messaging
    //

    @JavascriptInterface
    public void getToken(String callbackId) {
        // The token arrives asynchronously. It is returned by calling the page's cb[callbackId]
        // function, not as a return value, and no callback happens if the activity is gone, the
        // task fails or the result is null.
        log(Log.INFO, "getToken(" + callbackId + ")");

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    MainActivity activity = wActivity.get();
                    if (activity == null) {
                        return;
                    }

                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        return;
                    }

                    if (task.getResult() == null) {
                        Log.w(TAG, "getInstanceId failed: null");
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    // Only the fact that a token arrived is logged, not the token itself.
                    Log.d(TAG, "getInstanceId received");

                    // Without a WebView there is nowhere to deliver the token, so it is dropped.
                    if (activity.webview == null) {
                        return;
                    }

                    // JSONObject.quote turns both values into valid JavaScript string literals, so
                    // callbackId a1 and token t produce cb["a1"]("t") even when either value
                    // contains quotes or backslashes.
                    String js = "cb[" + JSONObject.quote(callbackId) + "]("
                            + JSONObject.quote(token) + ")";
                    (new EvaluateJavascriptThread(activity, js)).start();
                });
    }

    //
    // Meta
    //

    @JavascriptInterface
    public String getMeta() throws JSONException {
        // Returns a fixed object such as
        // {"applicationId":"com.garterel.android","version":"4.3.2"}; with constant string keys
        // and values, put does not raise the declared JSONException.
        log(Log.INFO, "getMeta()");

        JSONObject json = new JSONObject();
        json.put("applicationId", "com.garterel.android");
        json.put("version", "4.3.2");
        return json.toString();
    }

    //
    // Navigation
    //

    @JavascriptInterface
    public void share(final String data) {
        // Only the method name is logged, not the shared text.
        log(Log.INFO, "share(...)");

        MainActivity activity = wActivity.get();
        if (activity == null) {
            return;
        }

        // ACTION_SEND with type text/plain offers data as plain text; createChooser makes the
        // system show its app picker titled Share.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        activity.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        log(Log.INFO, "openUrl(...)");

        MainActivity activity = wActivity.get();
        if (activity == null) {
            return;
        }

        // Uri.parse does not validate its input, so the scheme in url decides which app, if any,
        // resolves the ACTION_VIEW intent.
        Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(openIntent);
    }

    //
    // GoogleMap
    //

    @JavascriptInterface
    public void activateGoogleMap() {
        log(Log.INFO, "activateGoogleMap()");

        MainActivity activity = wActivity.get();
        if (activity == null) {
            return;
        }

        // The check, the view lookup and the touch dispatch all run on the UI thread, where views
        // must be touched; because the check runs there too, two bridge calls cannot both pass it.
        activity.runOnUiThread(() -> {
            // will only be called once
            if (activity.active) {
                return;
            }

            // Set before the replay, so any later activateGoogleMap call returns at the check
            // above; nothing in this method clears the flag.
            activity.active = true;

            // now the FrameLayout receives touch events, those whose coordinates fall inside it's
            // view dimensions
            FrameLayout mapContainer = activity.findViewById(R.id.map_container);

            // try to repeat previous touch events on FrameLayout
            // locations in their original order
            MotionEvent e = activity.evQueue.poll();
            // poll() removes the head of the queue and returns null when the queue is empty, so
            // buffered events are replayed oldest first until none remain.
            while (e != null) {
                mapContainer.dispatchTouchEvent(e);
                // Each event is recycled right after dispatch, which returns it to the MotionEvent
                // pool; it must not be used after this.
                e.recycle();
                e = activity.evQueue.poll();
            }
        });
    }

    @JavascriptInterface
    public void resizeGoogleMap(String data) {
        // The string is logged and forwarded unparsed; MainActivityHandler.resizeGoogleMap reads
        // it as a JSON object with an integer top, for example {"top":56}.
        log(Log.INFO, "resizeGoogleMap(" + data + ")");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.RESIZE_GOOGLE_MAP,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setGoogleMapZoom(String data) {
        log(Log.INFO, "setGoogleMapZoom(" + data + ")");

        int zoom;
        try {
            // Only whole numbers parse: "15" zooms to level 15, while "15.5", an empty string or
            // null throws NumberFormatException, and the call ends after printing the trace.
            zoom = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        MoveGoogleMapCameraThread cameraThread =
                new MoveGoogleMapCameraThread(wActivity.get(), update);
        cameraThread.start();
    }

    @JavascriptInterface
    public void setGoogleMapCenter(String data) {
        log(Log.INFO, "setGoogleMapCenter(" + data + ")");

        double lat;
        double lng;

        try {
            // Expects a JSON array of two numbers with latitude first: "[43.65,-79.38]" centres on
            // 43.65, -79.38. Fewer than two elements or non-numeric entries throw JSONException,
            // and the camera does not move.
            JSONArray json = new JSONArray(data);
            lat = json.getDouble(0);
            lng = json.getDouble(1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        LatLng latLng = new LatLng(lat, lng);
        // newLatLng changes only the centre and keeps the current zoom.
        CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);

        MoveGoogleMapCameraThread cameraThread =
                new MoveGoogleMapCameraThread(wActivity.get(), update);
        cameraThread.start();
    }

    @JavascriptInterface
    public void setListings(String data) {
        log(Log.INFO, "setListings(...)");

        // The listing, featured, sold, school and polygon setters all forward the JSON text
        // untouched; MainActivityHandler parses it with Gson and skips the update if parsing
        // fails.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_LISTING_MARKERS,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setFeaturedListings(String data) {
        log(Log.INFO, "setFeaturedListings(...)");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_FEATURED_MARKERS,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setNearbySoldListings(String data) {
        log(Log.INFO, "setNearbySoldListings(...)");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_SOLD_MARKERS,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setSchools(String data) {
        log(Log.INFO, "setSchools(...)");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_SCHOOL_MARKERS,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setPolygon(String data) {
        log(Log.INFO, "setPolygon(...)");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_POLYGONS,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void setMapType(String data) {
        log(Log.INFO, "setMapType(" + data + ")");

        MainActivityHandlerThread handler;

        // Matching is exact and case-sensitive. "Normal" and "Satellite" become the GoogleMap
        // constants sent as the message object; anything else, such as "satellite", is only
        // logged.
        switch (data) {
            case "Normal":
                // deliver message
                handler = new MainActivityHandlerThread(
                        wActivity.get(),
                        MainActivityHandler.SET_MAP_TYPE,
                        GoogleMap.MAP_TYPE_NORMAL
                );
                handler.start();
                break;
            case "Satellite":
                // deliver message
                handler = new MainActivityHandlerThread(
                        wActivity.get(),
                        MainActivityHandler.SET_MAP_TYPE,
                        GoogleMap.MAP_TYPE_SATELLITE
                );
                handler.start();
                break;
            default:
                Log.d(TAG, "Unsupported map type: " + data);
        }
    }

    @JavascriptInterface
    public void focusOnListing(String data) {
        log(Log.INFO, "focusOnListing(...)");

        // The handler parses this payload as a single ListingPoi, unlike the array payloads of the
        // marker setters.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.FOCUS_ON_LISTING,
                data
        );
        handler.start();
    }

    @JavascriptInterface
    public void clearGoogleMap() {
        log(Log.INFO, "clearGoogleMap()");

        // No payload is sent; the handler calls GoogleMap.clear, which removes every marker,
        // polygon and overlay, not just listings.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.CLEAR_GOOGLE_MAP
        );
        handler.start();
    }

    @JavascriptInterface
    public void setStreet(String data) {
        log(Log.INFO, "setStreet(...)");

        // The handler parses this payload as a flat JSON array of numbers.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.SET_STREET,
                data
        );
        handler.start();
    }

    //
    // General
    //

    @JavascriptInterface
    public void shutdown() {
        log(Log.INFO, "shutdown()");
        try {
            // Ends this app's own process at once, so no lifecycle callbacks or pending messages
            // run; any exception from the call is swallowed.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ignored) {}
    }

    //
    // Google Map Draw
    //

    @JavascriptInterface
    public void gmapStartDraw() {
        log(Log.INFO, "gmapStartDraw()");

        // Apart from gmapReviewDraw, the drawing calls carry no payload; the handler hides other
        // map elements on start and restores them on terminate.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.GMAP_START_DRAW
        );
        handler.start();
    }

    @JavascriptInterface
    public void gmapTerminateDraw() {
        log(Log.INFO, "gmapTerminateDraw()");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.GMAP_TERMINATE_DRAW
        );
        handler.start();
    }

    @JavascriptInterface
    public void gmapClearDraw() {
        log(Log.INFO, "gmapClearDraw()");

        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.GMAP_CLEAR_DRAW
        );
        handler.start();
    }

    @JavascriptInterface
    public void gmapReviewDraw(String data) {
        log(Log.INFO, "gmapReviewDraw(...)");

        // The handler parses this payload as an array of LatLonForPolygon.
        MainActivityHandlerThread handler = new MainActivityHandlerThread(
                wActivity.get(),
                MainActivityHandler.GMAP_REVIEW_DRAW,
                data
        );
        handler.start();
    }

    //
    // helper
    //

    private void log(int priority, String message) {
        // Each message goes to logcat at the given priority and is also added to the Crashlytics
        // log, which is kept with later crash reports.
        Log.println(priority, TAG, message);

        FirebaseCrashlytics.getInstance().log(TAG + " " + message);
    }

}
