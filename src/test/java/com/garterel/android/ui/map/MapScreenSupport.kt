package com.garterel.android.ui.map

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper, its clock moving on (debounced and delayed posts), until done() holds; up to 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    if (!done()) throw AssertionError("not reached")
}

/** A tap on the map view at a place, as a finger would (the stand-in hands it to the marker there). */
fun tapMap(mapView: MapView, map: MapLibreMap, at: LatLng) {
    val p = map.projection.toScreenLocation(at)
    val t = SystemClock.uptimeMillis()
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0))
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0))
    ShadowLooper.idleMainLooper()
}

fun Activity.idle() = ShadowLooper.idleMainLooper()

/** Stores the map filter as Home does on start (mapFilterJsonV4), which the map screen restores. */
fun storeMapFilterAsHomeDoes() {
    val vm = MapViewModel()
    vm.loadMapFilter()
    com.garterel.android.ui.home.HomeMapFilterSaver(awaitValue { vm.mapFilter.value })
}

/** Runs act and idles until the map screen has a new listing search result. */
fun MapActivity.searchedAfter(act: () -> Unit) {
    val before = mapViewModel.mapList.value
    act()
    idleUntil { mapViewModel.mapList.value != null && mapViewModel.mapList.value !== before }
}
