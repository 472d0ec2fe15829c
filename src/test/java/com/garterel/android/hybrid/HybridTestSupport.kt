package com.garterel.android.hybrid

import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.garterel.android.MainActivity
import com.google.android.gms.maps.GoogleMap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView

/**
 * WebView shadow for the hybrid tests: keeps every script the page was asked to evaluate (the
 * framework shadow keeps only the last) and answers canGoBackOrForward from its history.
 */
@Implements(WebView::class)
class RecordingWebViewShadow : ShadowWebView() {
    val scripts: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts.add(script)
        super.evaluateJavascript(script, callback)
    }

    @Implementation
    protected fun canGoBackOrForward(steps: Int): Boolean {
        val list = copyBackForwardList()
        val index = list.currentIndex + steps
        return index >= 0 && index < list.size
    }
}

/** Bridge calls and map events hop through worker threads to the main looper: run it until they land. */
fun settle(rounds: Int = 20) {
    repeat(rounds) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The scripts this screen's WebView evaluated since the last call, in order, without the "javascript:" prefix. */
fun MainActivity.takeScripts(): List<String> {
    val scripts = org.robolectric.shadow.api.Shadow.extract<RecordingWebViewShadow>(webview).scripts
    return synchronized(scripts) {
        val out = scripts.map { it.removePrefix("javascript:") }
        scripts.clear()
        out
    }
}

/** Starts the hybrid screen as Android does and waits until its map is ready. */
fun startHybrid(intent: android.content.Intent? = null): ActivityController<MainActivity> {
    val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
    else Robolectric.buildActivity(MainActivity::class.java, intent)
    controller.setup()
    settle()
    return controller
}

val MainActivity.map: GoogleMap get() = googleMap

/** The bridge this screen registered on its WebView, as the page reaches it ("bridge"). */
val MainActivity.bridge: com.garterel.android.bridge.Bridge
    get() = shadowOf(webview).getJavascriptInterface("bridge") as com.garterel.android.bridge.Bridge

/** What the map holds: the stand-in keeps markers, polygons and circles in private lists. */
@Suppress("UNCHECKED_CAST")
private fun <T> GoogleMap.held(name: String): List<T> =
    GoogleMap::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as List<T>

val GoogleMap.markers: List<com.google.android.gms.maps.model.Marker> get() = held("markers")
val GoogleMap.polygons: List<com.google.android.gms.maps.model.Polygon> get() = held("polygons")
val GoogleMap.circles: List<com.google.android.gms.maps.model.Circle> get() = held("circles")

/** Payloads of the markers' tags (ListingPoi, SchoolPoi), or null for untagged markers. */
fun GoogleMap.payloads(): List<Any?> =
    markers.map { (it.tag as? com.garterel.android.map.MarkerTag<*>)?.payload }

/** A finger tap at (x, y) of the map's view, as the page routes it: down, activateGoogleMap, up. */
fun MainActivity.tapMap(x: Float, y: Float) {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBar = if (id > 0) resources.getDimensionPixelSize(id) else 0
    val t = android.os.SystemClock.uptimeMillis()
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y + statusBar, 0))
    bridge.activateGoogleMap()
    dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y + statusBar, 0))
    settle()
}

/** Centre of the map's view. */
fun MainActivity.mapCentre(): Pair<Float, Float> {
    val view = findViewById<android.view.ViewGroup>(com.garterel.android.R.id.map_container).getChildAt(0)
    return Pair(view.width / 2f, view.height / 2f)
}
