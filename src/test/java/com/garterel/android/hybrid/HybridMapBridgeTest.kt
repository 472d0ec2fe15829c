/*
 * Drives the map through the bridge methods the page calls, and checks what the GoogleMap then
 * holds. The @Before method starts the screen, marks the page ready, settles and discards the
 * startup scripts, so each test reads only its own output. Bridge calls reach the map through
 * other threads, so each group of calls is followed by settle before the map's markers, polygons,
 * circles or marker payloads are read. The tests cover camera and layout controls, layered
 * listing, school and polygon drawing, drawing an area by taps, and the camera reports sent back
 * to the page.
 */
package com.garterel.android.hybrid

import android.view.ViewGroup
import com.garterel.android.MainActivity
import com.garterel.android.R
import com.garterel.android.bridge.Bridge
import com.garterel.android.map.bean.ListingPoi
import com.garterel.android.map.bean.SchoolPoi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class HybridMapBridgeTest {
    private lateinit var activity: MainActivity
    private lateinit var bridge: Bridge
    /**
     * This getter reads the activity's map on every access, so it always refers to the map of the
     * current test's activity.
     */
    private val map: GoogleMap get() = activity.googleMap

    /**
     * The test data holds one cluster with two ids and one marker with one id, and each becomes
     * one ListingPoi payload. In a raw string, a $ followed by a digit stays literal, so the
     * labels keep their dollar sign.
     */
    private val listings = """[
        {"type":"cluster","count":120,"label":"120","ids":["a","b"],"location":{"lat":43.60,"lon":-79.40}},
        {"type":"marker","marker":"active","label":"$1.2M","ids":["L1"],"location":{"lat":43.65,"lon":-79.38}}]"""

    @Before
    fun start() {
        activity = startHybrid().get()
        bridge = activity.bridge
        bridge.ready()
        settle()
        // Scripts sent at startup and on ready are dropped here.
        activity.takeScripts()
    }

    @Test
    fun mapControlsThroughTheBridge() {
        // The top value is in dp and becomes padding in pixels.
        bridge.resizeGoogleMap("""{"top":60}""")
        bridge.setGoogleMapZoom("14")
        bridge.setGoogleMapCenter("[43.65,-79.38]")
        bridge.setMapType("Satellite")
        bridge.setStreet("[43.61,-79.41]")
        bridge.focusOnListing("""{"type":"focus","label":"$899K","ids":["F1"],"location":{"lat":43.62,"lon":-79.42}}""")
        settle()

        val top = activity.findViewById<ViewGroup>(R.id.map_container).paddingTop
        // Rounding follows (dp × density + 0.5) truncated. At density 2.0, for example, 60 gives
        // 120.5, which truncates to 120.
        assertEquals((60 * activity.resources.displayMetrics.density + 0.5f).toInt(), top)
        assertEquals(14f, map.cameraPosition.zoom)
        assertEquals(LatLng(43.65, -79.38), map.cameraPosition.target)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        // setStreet is expected to add a marker at its point that has no tag, which is how it is
        // told apart from the listing markers.
        assertTrue(map.markers.any { it.position == LatLng(43.61, -79.41) && it.tag == null })
        // filterIsInstance skips the null payload of the untagged street marker, leaving only the
        // focused listing F1.
        assertEquals(listOf("F1"), map.payloads().filterIsInstance<ListingPoi>().flatMap { it.ids.toList() })

        bridge.setMapType("Normal")
        bridge.clearGoogleMap()
        settle()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun listingsFeaturedSoldSchoolsAndPolygonsAreDrawn() {
        bridge.setListings(listings)
        bridge.setFeaturedListings("""[{"label":"$2M","marker":"feature","ids":["FT"],"location":{"lat":43.70,"lon":-79.30}}]""")
        bridge.setNearbySoldListings("""[{"type":"tiny_marker","label":"$700K","ids":["S1","S2"],"location":{"lat":43.66,"lon":-79.36}}]""")
        bridge.setSchools("""[{"id":5,"lat":43.64,"lng":-79.37,"school_type":"elementary","score":7.9}]""")
        bridge.setPolygon("[[[43.60,-79.40],[43.70,-79.40],[43.70,-79.30]]]")
        settle()

        val ids = map.payloads().filterIsInstance<ListingPoi>().map { it.ids.joinToString("|") }.sorted()
        // Ids are joined with "|" per marker and sorted: the cluster gives "a|b", the marker "L1",
        // the featured listing "FT" and the sold listing "S1|S2", so four listing payloads exist.
        assertEquals(listOf("FT", "L1", "S1|S2", "a|b"), ids)
        assertEquals(5, map.payloads().filterIsInstance<SchoolPoi>().single().id)
        assertEquals(3, map.polygons.single().points.size)
        // The outline drawn by setPolygon does not take taps.
        assertFalse(map.polygons.single().isClickable)

        // a new set replaces the listing layer only
        bridge.setListings("[]")
        settle()
        // An empty listing set removes the cluster and the marker, while the featured and sold
        // layers stay.
        assertEquals(listOf("FT", "S1|S2"), map.payloads().filterIsInstance<ListingPoi>().map { it.ids.joinToString("|") }.sorted())
    }

    @Test
    fun drawingAPolygonStartsEndsClearsAndReviews() {
        bridge.setListings(listings)
        // Starting a drawing hides every marker.
        bridge.gmapStartDraw()
        settle()
        assertTrue(map.markers.none { it.isVisible })

        // Each tap that reaches the map adds one corner to the polygon and one circle. Three taps
        // give three of each.
        for ((x, y) in listOf(60f to 60f, 260f to 60f, 160f to 260f)) activity.tapMap(x, y)
        assertEquals(3, map.polygons.single().points.size)
        assertEquals(3, map.circles.size)
        activity.takeScripts()
        // A tap inside the shape finishes it. The done script's argument lies between "('" and
        // "')" and is a JSON array of the three corners.
        activity.tapMap(160f, 120f) // inside the shape: done
        val done = activity.takeScripts().single { it.startsWith("cb.googleMapDrawPolygon(") }
        assertEquals(3, org.json.JSONArray(done.substringAfter("('").substringBefore("')")).length())

        // Ending the drawing removes its shape and circles and shows the markers again.
        bridge.gmapTerminateDraw()
        settle()
        assertTrue(map.polygons.isEmpty() && map.circles.isEmpty())
        assertTrue(map.markers.all { it.isVisible })

        // Reviewing draws the given points as a polygon and moves the camera to a target inside
        // their range.
        bridge.gmapReviewDraw("""[{"lat":43.60,"lon":-79.40},{"lat":43.70,"lon":-79.40},{"lat":43.70,"lon":-79.30}]""")
        settle()
        assertEquals(3, map.polygons.single().points.size)
        val target = map.cameraPosition.target
        assertTrue(target.latitude in 43.60..43.70 && target.longitude in -79.40..-79.30)
        bridge.gmapClearDraw()
        settle()
        assertTrue(map.polygons.isEmpty())

        // drawing ended, by terminate or by clear, before its first corner: a map tap draws nothing
        bridge.gmapStartDraw()
        settle()
        bridge.gmapTerminateDraw()
        settle()
        // A tap after terminate must not start a new shape, because no drawing is in progress.
        activity.tapMap(60f, 60f)
        bridge.gmapStartDraw()
        settle()
        bridge.gmapClearDraw()
        settle()
        // The same holds after clear. The final assertion covers both taps.
        activity.tapMap(60f, 60f)
        assertTrue(map.polygons.isEmpty() && map.circles.isEmpty())
    }

    @Test
    fun cameraMovesReportCentreZoomAndBoundsToThePage() {
        // The zoom is set and its reports are drained first, so the centre move below produces the
        // scripts under test.
        bridge.setGoogleMapZoom("12")
        settle()
        activity.takeScripts()
        bridge.setGoogleMapCenter("[43.65,-79.38]")
        settle()
        val scripts = activity.takeScripts()
        // The report joins latitude, longitude and zoom with commas, and the zoom appears in Float
        // form, so 12 becomes "12.0".
        assertTrue(scripts.toString(), scripts.contains("cb.googleMapCenterAndZoom('43.65,-79.38,12.0')"))
        val bounds = scripts.single { it.startsWith("cb.googleMapBounds(") }
            .substringAfter("('").substringBefore("')").split(",").map { it.toDouble() }
        // north, south, west, east around the centre
        assertTrue(bounds.toString(), bounds[0] > 43.65 && bounds[1] < 43.65 && bounds[2] < -79.38 && bounds[3] > -79.38)
    }
}
