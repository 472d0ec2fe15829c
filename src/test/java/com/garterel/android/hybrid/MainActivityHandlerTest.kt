package com.garterel.android.hybrid

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Message
import android.view.ViewGroup
import com.garterel.android.MainActivity
import com.garterel.android.R
import com.garterel.android.bridge.Bridge
import com.garterel.android.handler.MainActivityHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class MainActivityHandlerTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = startHybrid().get()
    }

    private fun send(what: Int, obj: Any? = null, arg1: Int = 0) {
        activity.handler.sendMessage(Message.obtain(activity.handler, what, arg1, 0, obj))
        settle(2)
    }

    @Test
    fun scriptsWaitForTheFrontendAndTheBackgroundIsReset() {
        send(MainActivityHandler.EVALUATE_JAVASCRIPT, "cb.early()")
        assertTrue(activity.takeScripts().isEmpty())
        activity.ready = true
        send(MainActivityHandler.EVALUATE_JAVASCRIPT, "cb.late()")
        assertEquals(listOf("cb.late()"), activity.takeScripts())

        send(MainActivityHandler.UPDATE_WEBKIT_BACKGROUND, Color.WHITE)
        assertEquals(Color.WHITE, shadowOf(activity.webview).backgroundColor)
    }

    @Test
    fun cameraHereAndUnreadableDataBranches() {
        val map = activity.googleMap
        send(MainActivityHandler.MOVE_GOOGLE_MAP_CAMERA, CameraUpdateFactory.newLatLngZoom(LatLng(43.7, -79.4), 13f), 200)
        assertEquals(LatLng(43.7, -79.4), map.cameraPosition.target)
        assertEquals(13f, map.cameraPosition.zoom)

        send(MainActivityHandler.SET_HERE, Location("gps").apply { latitude = 43.5; longitude = -79.5 })
        assertEquals(LatLng(43.5, -79.5), map.markers.single().position)

        // unreadable data from the page leaves the map as it was
        for (what in listOf(MainActivityHandler.SET_LISTING_MARKERS, MainActivityHandler.SET_SCHOOL_MARKERS,
                MainActivityHandler.SET_POLYGONS, MainActivityHandler.FOCUS_ON_LISTING, MainActivityHandler.SET_STREET,
                MainActivityHandler.GMAP_REVIEW_DRAW, MainActivityHandler.RESIZE_GOOGLE_MAP)) {
            send(what, "not json")
        }
        Bridge(activity).setGoogleMapZoom("close")
        Bridge(activity).setGoogleMapCenter("[43.6]")
        Bridge(activity).setMapType("Terrain")
        send(999)
        settle()
        assertEquals(1, map.markers.size)
        assertTrue(map.polygons.isEmpty())
        assertEquals(13f, map.cameraPosition.zoom)
        assertEquals(LatLng(43.7, -79.4), map.cameraPosition.target)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.map_container).paddingTop)
    }

    @Test
    fun myLocationButtonMovesToTheFixAndMarksHere() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.66; longitude = -79.39 })

        activity.findViewById<ViewGroup>(R.id.map_container).findViewWithTag<android.view.View>("GoogleMapMyLocationButton").performClick()
        settle()
        assertEquals(LatLng(43.66, -79.39), activity.googleMap.cameraPosition.target)
        assertEquals(15f, activity.googleMap.cameraPosition.zoom)
        assertEquals(LatLng(43.66, -79.39), activity.googleMap.markers.single().position)
    }
}
