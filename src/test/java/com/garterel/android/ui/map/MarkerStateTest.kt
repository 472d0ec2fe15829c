/*
 * Unit-checks two marker rules under Robolectric. MapHelper.processMarker records viewed markers
 * in MMKV, and MapMarkerInfo.setNearZoom sorts a zoom into a style level that takes part in
 * equality. The first test needs a real MapLibreMap, which getMapAsync delivers only after the
 * main looper is idled.
 */
package com.garterel.android.ui.map

import android.view.LayoutInflater
import com.garterel.android.model.Location
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.map.helper.MapHelper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The rules markers rest on: a selected marker is remembered as viewed; nearby-sold style follows the zoom. */
@RunWith(RobolectricTestRunner::class)
class MarkerStateTest {

    /**
     * Builds one-listing active markers that differ only in their id.
     */
    private fun info(id: String) = MapMarkerInfo(
        count = 1, ids = listOf(id), label = "789K", location = Location(43.64, -79.37), marker = "active", type = "listing"
    )

    @Test
    fun aSelectedMarkerIsRememberedAsViewedNewestFirst() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        var map: MapLibreMap? = null
        MapView(context).getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        val helper = MapHelper(context, LayoutInflater.from(context), map!!)

        // With null as the existing marker, new markers are created, and creating them records
        // nothing as viewed.
        val first = helper.processMarker(info("L1001"), null, false, MapHelper.MarkerType.SALE)
        val second = helper.processMarker(info("L1002"), null, false, MapHelper.MarkerType.SALE)
        assertEquals(null, MMKV.defaultMMKV().decodeString("viewed_marker_list"))

        // Passing the existing marker returns that same object. The order L1001, L1002, L1001
        // stores L1001 once, ahead of L1002, so the newest comes first with no duplicate.
        assertSame(first, helper.processMarker(info("L1001"), first, false, MapHelper.MarkerType.SALE))
        helper.processMarker(info("L1002"), second, false, MapHelper.MarkerType.SALE)
        helper.processMarker(info("L1001"), first, false, MapHelper.MarkerType.SALE)
        assertEquals("[\"[L1001]\",\"[L1002]\"]", MMKV.defaultMMKV().decodeString("viewed_marker_list"))
    }

    @Test
    fun nearbySoldMarkersChangeStyleAtZoom17And18() {
        val a = info("L1003").apply { setNearZoom(16.9) }
        val b = info("L1003").apply { setNearZoom(17.5) }
        val c = info("L1003").apply { setNearZoom(18.0) }
        // Zoom 16.9 gives level 0, 17.5 gives 1 and 18.0 gives 2, so the bounds are 17 and 18.
        assertEquals(listOf(0, 1, 2), listOf(a, b, c).map { it.nearZoom })
        // A changed style level makes the cached marker differ, so it is drawn again.
        assertNotEquals(a, b)
        // 17.5 and 17.9 share level 1 and compare equal, so equality follows the level, not the
        // raw zoom.
        assertEquals(b, info("L1003").apply { setNearZoom(17.9) })
    }
}
