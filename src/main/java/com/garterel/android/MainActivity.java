/*
 * Hosts a web page in a WebView alongside a Google Maps fragment, and routes links, push messages
 * and tokens into that page. onCreate builds both views, registers the "new-fcm-token" receiver
 * and starts the availability probe. Data from the launching intent, later intents, "garterel"
 * scheme URIs and token broadcasts is queued and sent to the page as cb.* JavaScript calls, but
 * only once ready is true and the WebView still exists. Each touch is shifted up by the status bar
 * height and sent either to the map container while active is set or to the web container, which
 * records the gesture in evQueue. The map is configured in onMapReady, and location permission
 * results go to the chrome client and the map's location source.
 */
package com.garterel.android;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garterel.android.bridge.Bridge;
import com.garterel.android.handler.MainActivityHandler;
import com.garterel.android.handler.thread.EvaluateJavascriptThread;
import com.garterel.android.map.LazyLocationSource;
import com.garterel.android.map.MapEventListener;
import com.garterel.android.map.MarkerDBHelper;
import com.garterel.android.utils.HSUtils;
import com.garterel.android.web.HSWebChromeClient;
import com.garterel.android.web.HSWebViewClient;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements OnMapReadyCallback {
    private final String TAG = MainActivity.class.getSimpleName();

    public MarkerDBHelper markerDBHelper;
    public Handler handler;
    public Availablity availablity;

    public WebView webview;
    private HSWebChromeClient client;

    public GoogleMap googleMap;
    private MapFragment mapFragment;
    private LazyLocationSource lazyLocationSource;
    private MapEventListener mapEventListener;

    private final int REQUEST_CODE_ACCESS_FINE_LOCATION = 1;

    /**
     * While true, dispatchTouchEvent sends touches to the map instead of the WebView;
     * dispatchTouchEventToMap clears it when a gesture ends with ACTION_UP or ACTION_CANCEL.
     */
    public boolean active;
    /**
     * Gates every process*Queue method; items queued while it is false stay queued until one of
     * those methods runs again after it turns true.
     */
    public boolean ready = false;

    /**
     * Pending payloads for the page, each drained first in, first out by its own process*Queue
     * method.
     */
    private final Queue<Bundle> msgQueue = new LinkedList<>();
    private final Queue<String> openUrlQueue = new LinkedList<>();
    private final Queue<String> deepLinkQueue = new LinkedList<>();
    private final Queue<String> tokenQueue = new LinkedList<>();

    /**
     * Holds copies of the current WebView gesture from its ACTION_DOWN onward; it is emptied on
     * each new DOWN, UP or CANCEL and when the map finishes a gesture.
     */
    public Queue<MotionEvent> evQueue = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log(Log.INFO, " onCreate(...)");

        setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_main);

        createWebView();

        createGoogleMap();

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("new-fcm-token"));

        log(Log.INFO, " onCreate(...) intent action " + getIntent().getAction());
        Bundle extras = getIntent().getExtras();
        // Only the nested "data" bundle is checked here; onResume then checks the top-level extras
        // of the same intent.
        if (extras != null && extras.getBundle("data") != null) {
            checkExtras(extras.getBundle("data"));
        }


        availablity = new Availablity(this);
        handler = new MainActivityHandler(this);
        markerDBHelper = new MarkerDBHelper(this);
        mapEventListener = new MapEventListener(this);

        availablity.check();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume " + getIntent().getAction());

        checkScheme(getIntent());

        // The URI scheme and the top-level extras are checked on every resume, which includes the
        // resume after onNewIntent.
        checkExtras(getIntent().getExtras());
        // The intent's link and message are sent once: a later resume finds nothing to send again.
        setIntent(new Intent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets the following onResume check its URI and top-level extras,
        // while its nested "data" bundle is checked right here.
        setIntent(intent);
        Log.d(TAG, "onNewIntent " + intent.getAction());

        Bundle extras  = intent.getBundleExtra("data");
        checkExtras(extras);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        destroyWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and forward keys step through the WebView's history when a step exists; otherwise
        // the activity's default key handling runs.
        if (webview.canGoBackOrForward(-1) && keyCode == KeyEvent.KEYCODE_BACK) {
            webview.goBackOrForward(-1);
            return true;
        } else if (webview.canGoBackOrForward(1) && keyCode == KeyEvent.KEYCODE_FORWARD) {
            webview.goBackOrForward(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void createWebView() {
        log(Log.INFO, " createWebView()");

        WebView.setWebContentsDebuggingEnabled(false);
        webview = new WebView(this);
        client = new HSWebChromeClient(this);
        webview.setWebChromeClient(client);
        webview.setWebViewClient(new HSWebViewClient(this));
        // Color 0 is fully transparent, so areas the page does not paint show the view background,
        // which is set to the splash image next.
        webview.setBackgroundColor(0);
        webview.setBackgroundResource(R.mipmap.splash);
        // The Bridge object becomes callable from page scripts under the global name bridge.
        webview.addJavascriptInterface(new Bridge(this), "bridge");

        WebSettings settings = webview.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        // An https page cannot load any http subresources under this mode.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        FrameLayout frameLayout = findViewById(R.id.webview_container);
        frameLayout.addView(webview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webview.loadUrl(getResources().getString(R.string.homepage));
    }

    public void destroyWebView() {
        if (webview == null) {
            return;
        }
        // Go through the views hierarchy in order to release the activity context before
        // the activity is about to be destroyed. WebView in particular is a heavy-weight view which
        // holds strong reference to the activity context, other than that, WebView content (both
        // JavaScript and DOM) lives within the WebView subprocess therefore is independent.
        try {
            FrameLayout frameLayout = findViewById(R.id.webview_container);
            frameLayout.removeView(webview);
        } catch (Exception e) {}

        // Separate try blocks let destroy() run even if removing the view failed; webview is
        // cleared only when destroy() returns, after which the process*Queue methods stop sending.
        try {
            webview.destroy();
            webview = null;
        } catch (Exception e) {}
    }

    /**
     * If fine location is already granted the chrome client is told at once; otherwise the system
     * dialog opens and its answer arrives in onRequestPermissionsResult under request code 1.
     */
    public void requestGPSPermission() {
        if (ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            client.onGPSPermissonGranted();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_ACCESS_FINE_LOCATION
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_ACCESS_FINE_LOCATION) {
            Log.d(TAG, "GrantResults " + Arrays.toString(grantResults));
            if (grantResults.length == 0) {
                // user cancelled the request
                client.onGPSPermissionCancelled();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // grantResults[0] is the single entry because only one permission is requested; on
                // grant the map's my-location layer is switched on and a location fetch starts,
                // each only if onMapReady has already created it.
                client.onGPSPermissonGranted();

                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
                if (lazyLocationSource != null) {
                    lazyLocationSource.requestLocation(false);
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                client.onGPSPermissionDenied();
            }
        }
    }

    private void checkScheme(Intent intent) {
        Log.d(TAG, "checkScheme " + intent.getScheme());
        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }
        Log.d(TAG, "uri " + data.toString());

        if (!"garterel".equals(data.getScheme())) {
            return;
        }

        openUrlQueue.add(data.toString());
        processOpenUrlQueue();
    }

    /**
     * "applinks" queues the "uri" string for cb.deeplink and "msg" queues the whole bundle for
     * cb.msg; any other type, or none, is ignored.
     */
    private void checkExtras(Bundle extras) {
        if (extras == null) {
            return;
        }

        String type = extras.getString("type");
        Log.d(TAG, "checkExtras type " + type);
        if (type == null) {
            return;
        }

        switch (type) {
            case "applinks": {
                deepLinkQueue.add(extras.getString("uri"));
                processDeepLinkQueue();
                break;
            }

            case "msg": {
                msgQueue.add(extras);
                processMsgQueue();
                break;
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Null becomes the bare word null, which then sits inside the quotes as the string 'null'.
        // Backslashes are doubled first so the escapes added afterwards are not doubled again,
        // e.g. it's a\b becomes it\'s a\\b.
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Returns without polling while not ready or after the WebView is destroyed, so URLs stay
     * queued; otherwise polls until empty and sends each one in its own EvaluateJavascriptThread.
     */
    public void processOpenUrlQueue() {
        if (!ready || webview == null) {
            return;
        }

        String url;
        url = openUrlQueue.poll();
        while (url != null) {
            new EvaluateJavascriptThread(this, "cb.uri('" + escapeJs(url) + "')").start();
            url = openUrlQueue.poll();
        }
    }

    public void processDeepLinkQueue() {
        if (!ready || webview == null) {
            return;
        }

        String url;
        url = deepLinkQueue.poll();
        while (url != null) {
            new EvaluateJavascriptThread(this, "cb.deeplink('" + escapeJs(url) + "')").start();
            url = deepLinkQueue.poll();
        }
    }

    public void processMsgQueue() {
        if (!ready || webview == null) {
            return;
        }

        Bundle extras;
        extras = msgQueue.poll();
        while (extras != null) {
            // The bundle is converted to JSON by HSUtils.getJson and then escaped, so quotes
            // inside the JSON cannot end the single-quoted literal.
            new EvaluateJavascriptThread(this, "cb.msg('" + escapeJs(HSUtils.getJson(extras)) + "')").start();
            extras = msgQueue.poll();
        }
    }

    public void processTokenQueue() {
        if (!ready || webview == null) {
            return;
        }

        String token;
        token = tokenQueue.poll();
        while (token != null) {
            // Tokens follow the same gate and drain as the other queues, each sent as a separate
            // cb.onNewToken call.
            new EvaluateJavascriptThread(this, "cb.onNewToken('" + escapeJs(token) + "')").start();
            token = tokenQueue.poll();
        }
    }

    private void createGoogleMap() {
        log(Log.INFO, " createGoogleMap()");

        mapFragment = MapFragment.newInstance();
        // The map arrives later through onMapReady; until then googleMap and lazyLocationSource
        // stay null, which onRequestPermissionsResult checks for.
        mapFragment.getMapAsync(this);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.map_container, mapFragment);
        ft.commit();
    }

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @Override
    public void onMapReady(GoogleMap googleMap) {
        log(Log.INFO, " onMapReady(...)");

        this.googleMap = googleMap;

        // Zoom is held between levels 8 and 20.
        this.googleMap.setMaxZoomPreference(20);
        this.googleMap.setMinZoomPreference(8);

        // enable 3D building
        this.googleMap.setBuildingsEnabled(true);
        // allow customized location provider
        lazyLocationSource = new LazyLocationSource(this);
        // The same LazyLocationSource supplies positions and also handles the my-location button.
        this.googleMap.setLocationSource(lazyLocationSource);
        // enable my location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Without the permission now, the layer stays off until onRequestPermissionsResult
            // enables it after a grant.
            this.googleMap.setMyLocationEnabled(true);
        }
        // intercept my location button
        this.googleMap.setOnMyLocationButtonClickListener(lazyLocationSource);

        // One MapEventListener handles camera idle and move, marker clicks, map clicks and polygon
        // clicks.
        this.googleMap.setOnCameraIdleListener(mapEventListener);
        this.googleMap.setOnCameraMoveListener(mapEventListener);
        this.googleMap.setOnMarkerClickListener(mapEventListener);
        this.googleMap.setOnMapClickListener(mapEventListener);
        this.googleMap.setOnPolygonClickListener(mapEventListener);

        UiSettings uiSettings = googleMap.getUiSettings();

        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        // disable tilt and rotate
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // no map toolbar
        uiSettings.setMapToolbarEnabled(false);

        relocateMyLocationButton();
    }

    /**
     * Finds the map's built-in my-location button by its view tag and moves it from the top of its
     * RelativeLayout parent to the bottom. A 0 for ALIGN_PARENT_TOP removes that rule, which would
     * otherwise conflict with bottom alignment. The margin of 100 converted by HSUtils.dip2px
     * lifts the button only when a zoom-in button is found; otherwise it sits flush at the bottom.
     */
    private void relocateMyLocationButton() {
        if (mapFragment == null) {
            return;
        }

        if (mapFragment.getView() == null) {
            return;
        }

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapFragment.getView().findViewWithTag("GoogleMapMyLocationButton").getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        int bottom = HSUtils.dip2px(this, 100);
        if (mapFragment.getView().findViewWithTag("GoogleMapZoomInButton") == null) {
            return;
        }
        rlp.setMargins(0, 0, 0, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The system status_bar_height dimension is looked up by name; when it is missing the id
        // is 0 and the shift stays 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }

        // A copy is shifted so the caller's event stays unchanged, e.g. a touch at y=300 with a
        // 24-pixel status bar reaches the container at y=276; the copy is recycled after dispatch.
        MotionEvent ev = MotionEvent.obtain(event);
        ev.offsetLocation(0, -statusBarHeight);

        boolean consumed = true;
        if (active) {
            consumed = dispatchTouchEventToMap(ev);
        } else {
            consumed = dispatchTouchEventToWebView(ev);
        }

        ev.recycle();
        return consumed;
    }

    private boolean dispatchTouchEventToMap(MotionEvent ev) {
        final int action = ev.getAction();
        // active is cleared before dispatching, so the ending UP or CANCEL still reaches the map
        // while the next gesture goes to the WebView.
        boolean isToDeactivateMap = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;

        if (isToDeactivateMap) {
            active = false;
            evQueue.clear();
        }

        // Always start from the outer container so that other children like the
        // MyLocation button are reached too.
        FrameLayout frameLayout = findViewById(R.id.map_container);
        try {
            return frameLayout.dispatchTouchEvent(ev);
        } catch (Exception e) {
            log(Log.ERROR, " dispatchTouchEventToMap(...) " + e.getMessage());
            return true;
        }
    }

    private boolean dispatchTouchEventToWebView(MotionEvent ev) {
        final int action = ev.getAction();
        FrameLayout frameLayout = findViewById(R.id.webview_container);

        // DOWN clears and is then recorded, later moves are appended while the queue is non-empty,
        // and UP or CANCEL empty it and are not recorded, e.g. DOWN, MOVE, MOVE leaves three
        // entries and the UP leaves none.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            evQueue.clear();
        }

        // push WebView events
        if (action == MotionEvent.ACTION_DOWN || !evQueue.isEmpty()) {
            evQueue.add(MotionEvent.obtain(ev));
        }

        try {
            return frameLayout.dispatchTouchEvent(ev);
        } catch (Exception e) {
            log(Log.ERROR, " dispatchTouchEventToWebView(...) " + e.getMessage());
            return true;
        }
    }

    /**
     * Each message goes both to logcat and to the Crashlytics log kept with crash reports.
     */
    private void log(int priority, String log) {
        Log.println(priority, TAG, log);
        FirebaseCrashlytics.getInstance().log(TAG + " " + log);
    }

    /**
     * Receives the local "new-fcm-token" broadcasts registered in onCreate and unregistered in
     * onDestroy; the token is queued so it survives until the page is ready.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token = intent.getStringExtra("token");
            Log.d(TAG, "mMessageReceiver");
            tokenQueue.add(token);
            processTokenQueue();
        }
    };
}
