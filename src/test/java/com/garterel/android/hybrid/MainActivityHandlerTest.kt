/*
 * Tests how MainActivity handles page calls. Scripts meant for the page before it says ready are
 * dropped, not queued, and ready clears the splash background. Unreadable arguments leave the map
 * as it was. The my-location button moves the camera to the last known fix and marks it. The
 * @Before method only starts the screen and never calls ready, so the first test can see behaviour
 * from before ready. The others do not depend on ready.
 */
package com.garterel.android.hybrid

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import com.garterel.android.MainActivity
import com.garterel.android.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

    @Test
    fun scriptsBeforeTheFrontendIsReadyAreDroppedAndReadyResetsTheBackground() {
        // The local token is reset in finally so it does not leak into other tests.
        FirebaseMessaging.setLocalToken("tok-0")
        try {
            // the page asks for the token before it said ready: the answer is not handed to it, nor kept
            activity.bridge.getToken("early")
            settle()
            // Nothing reaches the page before ready.
            assertTrue(activity.takeScripts().isEmpty())

            assertNotNull(activity.webview.background) // the splash picture
            activity.bridge.ready()
            settle()
            // Ready removes the splash drawable and leaves a transparent background, so the map
            // behind the page shows through.
            assertNull(activity.webview.background)
            assertEquals(Color.TRANSPARENT, shadowOf(activity.webview).backgroundColor)
            activity.bridge.getToken("late")
            settle()
            // Only the late answer appears, which proves the early one was dropped and not held
            // until ready.
            assertEquals(listOf("cb[\"late\"](\"tok-0\")"), activity.takeScripts().filter { it.startsWith("cb[") })
        } finally {
            FirebaseMessaging.setLocalToken(null)
        }
    }

    @Test
    fun unreadableDataFromThePageLeavesTheMapAsItWas() {
        val map = activity.googleMap
        val bridge = activity.bridge
        // A known camera is set first so that any change caused by the bad input below would show.
        bridge.setGoogleMapZoom("13")
        bridge.setGoogleMapCenter("[43.7,-79.4]")
        settle()
        assertEquals(LatLng(43.7, -79.4), map.cameraPosition.target)
        assertEquals(13f, map.cameraPosition.zoom)

        // Each call gets input its parser cannot use: text that is not JSON, a zoom that is not a
        // number, a centre with one coordinate, and a map type not accepted.
        bridge.setListings("not json")
        bridge.setSchools("not json")
        bridge.setPolygon("not json")
        bridge.focusOnListing("not json")
        bridge.setStreet("not json")
        bridge.gmapReviewDraw("not json")
        bridge.resizeGoogleMap("not json")
        bridge.setGoogleMapZoom("close")
        bridge.setGoogleMapCenter("[43.6]")
        bridge.setMapType("Terrain")
        settle()
        assertTrue(map.markers.isEmpty())
        assertTrue(map.polygons.isEmpty())
        assertEquals(13f, map.cameraPosition.zoom)
        assertEquals(LatLng(43.7, -79.4), map.cameraPosition.target)
        // The rejected "Terrain" leaves the normal map type in place.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        // The failed resize leaves the top padding at 0.
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.map_container).paddingTop)
    }

    @Test
    fun myLocationButtonMovesToTheFixAndMarksHere() {
        // With the permission granted, GPS enabled and a last known fix set, the button has a
        // position to use.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.66; longitude = -79.39 })

        // The button is found by its view tag inside map_container.
        activity.findViewById<ViewGroup>(R.id.map_container).findViewWithTag<android.view.View>("GoogleMapMyLocationButton").performClick()
        settle()
        assertEquals(LatLng(43.66, -79.39), activity.googleMap.cameraPosition.target)
        // The button is expected to zoom to 15 on the fix and leave exactly one marker, placed
        // there.
        assertEquals(15f, activity.googleMap.cameraPosition.zoom)
        assertEquals(LatLng(43.66, -79.39), activity.googleMap.markers.single().position)
    }
}
