/*
 * Exercises the listings map screen end to end. Each test stores a camera position and a map
 * filter in MMKV, opens MapActivity with sale mode and map types, and waits for the first listing
 * search result. Interactions then go through real views, touch events and camera moves.
 * searchedAfter waits for a new result object, and the set of listing ids in it is then compared.
 * The fixed screen qualifier gives the views a set size, which the tap points and seek bar
 * positions below are computed against; the MMKV values must be written before open because the
 * screen reads them when it starts.
 */
package com.garterel.android.ui.map

import android.content.Intent
import android.location.Location
import android.view.View
import backend.Backend
import com.garterel.android.ui.webview.WebViewActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The listings map as the launcher opens it (MapLauncher -> MapActivity), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ListingsMapScreenTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        // Downtown Toronto at street level: L1001, L1002 for sale; L1003, L1007 sold.
        MMKV.defaultMMKV().encode("last_lat", 43.655)
        MMKV.defaultMMKV().encode("last_lon", -79.385)
        MMKV.defaultMMKV().encode("last_zoom", 14.0)
        // Must run before any open, because the screen restores this stored filter when it is
        // created.
        storeMapFilterAsHomeDoes()
    }

    @After
    fun stop() = backend.stop()

    private fun open(vararg types: String): MapActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("is_sale", true).putExtra("map_type", arrayListOf(*types))
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible().get()
        // Waiting for the first search answer keeps every test from asserting against a list that
        // has not arrived.
        idleUntil { activity.mapViewModel.mapList.value != null }
        return activity
    }

    /**
     * A marker can group several listings, so the ids of all markers are flattened into one set;
     * order and duplicates are not checked.
     */
    private fun shownIds(a: MapActivity) = a.mapViewModel.mapList.value!!.list.flatMap { it.ids }.toSet()

    @Test
    fun opensAtTheStoredPositionAndShowsItsListings() {
        val a = open("for-sale")
        assertEquals(43.655, a.mapLibreMap.cameraPosition.target!!.latitude, 1e-6)
        // With the stored downtown position at zoom 14, six for-sale listings are in view; the
        // sold ones nearby are absent because only for-sale was asked for.
        assertEquals(setOf("L1001", "L1002", "L3001", "L3003", "L3008", "L3010"), shownIds(a))
        // each is drawn as a marker whose label (tv_number) is its price
        idleUntil { a.mapViewModel.mapList.value!!.list.all { it.localMarker != null } }
        // The labels are compared as a set, so the order of the markers is not checked.
        assertEquals(setOf("789K", "2.45M", "649K", "575K", "915K", "1.04M"), a.mapViewModel.mapList.value!!.list.map { it.label }.toSet())
    }

    @Test
    fun opensAtTheProvinceDefaultWithoutAStoredPosition() {
        // With all three position keys removed, the camera falls back to the province default
        // asserted below.
        MMKV.defaultMMKV().remove("last_lat"); MMKV.defaultMMKV().remove("last_lon"); MMKV.defaultMMKV().remove("last_zoom")
        val a = open("for-sale")
        assertEquals(LatLng(43.955259, -79.346008), a.mapLibreMap.cameraPosition.target)
    }

    @Test
    fun movingTheCameraSearchesAgain() {
        val a = open("for-sale")
        // searchedAfter records the current result before the move, so the wait ends only on the
        // answer to the search this move starts.
        a.searchedAfter {
            a.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(43.589, -79.6441)).zoom(14.0).build()))
        }
        assertEquals(setOf("L1004", "L3005"), shownIds(a))
        // The moved camera is also written back as the last position, checked to within 1e-3
        // degrees.
        assertEquals(43.589, MMKV.defaultMMKV().decodeDouble("last_lat"), 1e-3)
    }

    @Test
    fun markerOpensItsPreviewCardAndTheCardOpensTheListing() {
        val a = open("for-sale")
        // the markers are drawn off the main thread, then added
        idleUntil { a.mapViewModel.mapList.value!!.list.all { it.localMarker != null } }
        // tapMap projects this coordinate to screen pixels through the current camera; it is the
        // marker whose card leads to L1001, as the extras check below expects.
        tapMap(a.binding.mapView, a.mapLibreMap, LatLng(43.6424, -79.3776))
        idleUntil { a.binding.llListings.visibility == View.VISIBLE && a.binding.rvListings.childCount > 0 }
        a.binding.rvListings.getChildAt(0).findViewById<View>(com.garterel.android.R.id.ll).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        // The id is looked for in the string form of the extras, so any extra key that carries it
        // passes.
        assertTrue(next.extras.toString().contains("L1001"))
    }

    @Test
    fun soldAndDelistedModes() {
        val a = open("for-sale")
        // Sold mode adds sold listings to the for-sale ones: nine ids, three of which carry the
        // "sold" marker.
        a.searchedAfter { a.binding.tvSold.performClick() }
        val markers = a.mapViewModel.mapList.value!!.list
        assertEquals(setOf("L1001", "L1002", "L1003", "L1007", "L3001", "L3003", "L3008", "L3009", "L3010"), shownIds(a))
        assertEquals(setOf("L1003", "L1007", "L3009"), markers.filter { it.marker == "sold" }.flatMap { it.ids }.toSet())
        // Switching to delisted mode starts another search, which searchedAfter waits for before
        // the markers are checked.
        a.searchedAfter { a.binding.tvDelisted.performClick() }
        assertTrue(a.mapViewModel.mapList.value!!.list.none { it.marker == "de-listed" })   // none de-listed downtown
    }

    @Test
    fun moreBedroomsNarrowTheResults() {
        val a = open("for-sale")
        a.binding.llFiltersMore.performClick()
        // Child 4 of the bedroom labels is the "4" option; of the six listings, only L1002
        // remains.
        a.searchedAfter { a.filtersView.binding.labelsBeadroom.getChildAt(4).performClick() }   // "4"
        assertEquals(setOf("L1002"), shownIds(a))
    }

    @Test
    fun buildingAgeUpToEightKeepsTheEightYearOldListing() {
        val a = open("for-sale")
        a.binding.llFiltersMore.performClick()
        val bar = a.filtersView.binding.buildingAgeSeekBar
        idleUntil { bar.width > 0 }
        // The left thumb (stop 0, "Unspecified") is dragged to stop 16, the label "8"; the right stays at "0".
        val r = 12 * bar.resources.displayMetrics.density
        // r is 12 dp in pixels, used as the thumb inset at each end; x maps a stop from 0 to 100
        // onto the track between them. Example: width 1000 px, no padding, density 2 gives r = 24,
        // and stop 16 lands at 24 + 0.16 × 952 ≈ 176 px.
        val x = { stop: Float -> bar.paddingLeft + r + stop / 100f * (bar.width - bar.paddingLeft - bar.paddingRight - 2 * r) }
        val t = android.os.SystemClock.uptimeMillis()
        a.searchedAfter {
            // Down, move and up share the down time t, with event times 50 ms apart, so the bar
            // sees one drag; y = 1 keeps the touch inside its height.
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x(0f), 1f, 0))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x(16f), 1f, 0))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x(16f), 1f, 0))
        }
        // The label shows the left value first, then the right one.
        assertEquals("Building Age (years): 8 - 0", a.filtersView.binding.buildingAgeText.text.toString())
        assertEquals(setOf("L1001", "L3001", "L3003", "L3008", "L3010"), shownIds(a))   // L1001 is 8 years old, L1002 60
    }

    @Test
    fun propertyTypesNarrowAndClearAllResets() {
        val a = open("for-sale")
        a.binding.ivToolSchool.performClick()   // another popup was opened first
        a.binding.llPropertyTypes.performClick()
        // The controller exists only after llPropertyTypes was clicked, hence the !!.
        val types = a.propertyTypeController!!.binding
        types.labels.getChildAt(4).performClick()   // "Condo Apt"
        // Confirm applies the chosen type and searches again; only the condo listings remain,
        // L1002 drops out.
        a.searchedAfter { types.confirm.performClick() }
        assertEquals(setOf("L1001", "L3001", "L3003", "L3008", "L3010"), shownIds(a))
        a.binding.llPropertyTypes.performClick()
        a.searchedAfter { types.reset.performClick() }   // "Clear all"
        assertEquals(setOf("L1001", "L1002", "L3001", "L3003", "L3008", "L3010"), shownIds(a))
        // After Clear all, the popup's popupWindow is null because the popup has closed.
        assertEquals(null, a.propertyTypePopup!!.popupWindow)   // closed
    }

    @Test
    fun listViewSortsByPrice() {
        MMKV.defaultMMKV().encode("last_zoom", 12.5)   // the list holds what is in view: all of downtown
        // Both for-sale and sold are asked for, which is why the sorted list below holds ten ids,
        // sold ones among them.
        val a = open("for-sale", "sold")
        // The list refresher set up with the map runs 1 s later; let it pass in map mode, or its
        // default-order request may be answered after the sorted one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.binding.ivToolListView.performClick()
        // The list view has its own result, mapSearchV3List, separate from the marker result in
        // mapList.
        idleUntil { a.mapViewModel.mapSearchV3List.value != null }
        a.binding.tvMapListViewSortType.performClick()
        idleUntil { a.sortTypeView.isShow }
        a.sortTypeView.findViewById<View>(com.garterel.android.R.id.rl_price_descending).performClick()
        val byPrice = listOf("L3002", "L1002", "L1003", "L3009", "L3010", "L3008", "L1001", "L3001", "L1007", "L3003")
        // The wait is for exactly the sorted order, since an answer in default order may arrive
        // first; the assert then reports any mismatch.
        idleUntil { a.mapViewModel.mapSearchV3List.value?.houseList?.map { it.id_listing } == byPrice }
        assertEquals(byPrice, a.mapViewModel.mapSearchV3List.value!!.houseList!!.map { it.id_listing })
    }

    @Test
    fun nearbySoldShowsWhenZoomedIn() {
        val a = open("for-sale")
        // At zoom 16.5 on this point the nearby sold result is fetched, and it arrives in
        // mapListResult, not in mapList.
        a.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(43.6505, -79.3923)).zoom(16.5).build()))
        idleUntil { a.mapViewModel.mapListResult.value != null }
        assertEquals(setOf("L1003"), a.mapViewModel.mapListResult.value!!.list.flatMap { it.ids }.toSet())
    }

    @Test
    fun listViewOpensWithTheCitySummary() {
        val a = open("for-sale")
        a.binding.ivToolListView.performClick()
        idleUntil { a.mapViewModel.citySummary.value != null }
        assertEquals("Ontario - Market Stats", a.binding.tvMapTitle.text.toString())
        // the "Map" button goes back to the map, and hides there
        a.binding.tvChangeMapOuter.performClick()
        // After the Map button, viewMode is "map" and the button itself is hidden.
        assertEquals("map", a.viewMode)
        assertEquals(View.GONE, a.binding.tvChangeMapOuter.visibility)
    }

    @Test
    fun locationButtonMovesToTheSetPosition() {
        // The button asks the network provider (LocationManager) for the position the run sets.
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions and the network provider are set up before open, so the screen
        // can read the position on resume and on the button.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true)
        lm.setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, Location("network").apply { latitude = 43.589; longitude = -79.6441 })
        val a = open("for-sale")
        a.binding.ivToolLocation.performClick()
        // The stored start latitude is 43.655, so the wait ends only once the camera has moved
        // south of 43.6 and reached zoom 14.
        idleUntil { a.mapLibreMap.cameraPosition.zoom == 14.0 && a.mapLibreMap.cameraPosition.target!!.latitude < 43.6 }
        assertEquals(43.589, a.mapLibreMap.cameraPosition.target!!.latitude, 1e-3)
        // the screen also collected the position on resume, for the web pages' last location
        assertEquals(43.589, MMKV.defaultMMKV().decodeDouble("user_location_latitude"), 1e-3)
    }

    @Test
    fun schoolLayerAndSchoolDetails() {
        val a = open("for-sale")
        a.binding.ivToolSchool.performClick()
        // The schools switch lives in the popup filter window that the school tool just opened.
        a.popWindowFilter.contentView!!.findViewById<View>(com.garterel.android.R.id.sb_show_schools).performClick()
        // the school markers are drawn off the main thread, then added
        idleUntil { a.mapViewModel.mapSearchSchool.value?.list?.let { l -> l.isNotEmpty() && l.all { it.localMarker != null } } == true }
        // Tapping where the school marker is opens the detail panel, whose name text is then
        // checked.
        tapMap(a.binding.mapView, a.mapLibreMap, LatLng(43.6405, -79.381))
        idleUntil { a.binding.llSchoolDetail.visibility == View.VISIBLE }
        assertEquals("Harbourfront Public School", a.binding.tvSchoolName.text.toString())
    }
}
