package com.garterel.android.ui.map

import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The listings map's searches as the map screen sends them (MapViewModel), against the backend
 * stand-in: what the camera's bounds and the filters let through.
 */
@RunWith(RobolectricTestRunner::class)
class MapSearchTest {
    private lateinit var backend: Backend
    private val vm = MapViewModel()

    // Downtown Toronto: L1001, L1002, L1005 (lease) active; L1003, L1007 sold.
    private val lat1 = 43.62; private val lat2 = 43.70; private val lon1 = -79.42; private val lon2 = -79.35

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() = backend.stop()

    private fun search(listType: String, bedrooms: List<String> = emptyList()) {
        vm.mapList.value = null
        vm.loadMapListing(
            arrayListOf("all"), lat1, lat2, lon1, lon2, 14.0, "0", "90", arrayListOf(listType), arrayListOf(),
            ArrayList(bedrooms), "0", "0", "0", "", "", arrayListOf(), arrayListOf(), arrayListOf(), arrayListOf(),
            null, null, null, null
        )
    }

    @Test
    fun searchKeepsToTheBoundsAndTheMode() {
        search("1")
        assertEquals(setOf("L1001", "L1002"), awaitValue { vm.mapList.value }.list.flatMap { it.ids }.toSet())
        search("3")
        val sold = awaitValue { vm.mapList.value }
        assertEquals(setOf("L1003", "L1007"), sold.list.flatMap { it.ids }.toSet())
        assertTrue(sold.list.all { it.marker == "sold" })
        assertEquals(14.0, sold.requestZoom, 0.0)
    }

    @Test
    fun filtersNarrowTheResults() {
        search("1", listOf("4"))
        assertEquals(listOf("L1002"), awaitValue { vm.mapList.value }.list.flatMap { it.ids })
    }

    @Test
    fun listViewPagesInTheChosenOrder() {
        // The screen hands the bounds over scrambled: the latitudes as maxLatitude/minLongitude.
        vm.getMapSearchV3List(
            14.0, emptyList(), "0", emptyList(), "90", "", "", "0", arrayListOf("all"), "0", listOf("1", "3"), "0",
            emptyList(), emptyList(), emptyList(), lat1, lon1, lon2, lat2, 1, "3", emptyList(), null, null,
            emptyList(), emptyList()
        )
        val page = awaitValue { vm.mapSearchV3List.value }
        assertEquals(listOf("L1002", "L1003", "L1001", "L1007"), page.houseList!!.map { it.id_listing })
    }

    @Test
    fun nearbySoldShowsTheSoldListingsAround() {
        vm.getSearchV2NearBySold(
            arrayListOf("all"), lat1, lat2, lon1, lon2, 17.0, "0", "90", listOf("1"), emptyList(), emptyList(),
            "0", "0", "0", "", "", emptyList(), emptyList(), emptyList()
        )
        assertEquals(setOf("L1003", "L1007"), awaitValue { vm.mapListResult.value }.list.flatMap { it.ids }.toSet())
    }

    @Test
    fun schoolLayerAndSchoolDetails() {
        vm.getSearchMapSearchSchool(1, 1, lat1, lat2, lon1, lon2, 0, 1, 1)
        assertEquals(setOf(501, 502), awaitValue { vm.mapSearchSchool.value }.list.map { it.id }.toSet())
        vm.getSearchMapSearchSchool(0, 1, lat1, lat2, lon1, lon2, 0, 1, 1)
        vm.mapSearchSchool.value = null
        assertEquals(listOf(501), awaitValue { vm.mapSearchSchool.value }.list.map { it.id })

        vm.getSearchSchoolDetails(501)
        val details = awaitValue { vm.schoolDetails.value }
        assertEquals("Harbourfront Public School", details.name)
        assertTrue(details.geo_json_v2.coordinates.isNotEmpty())
    }

    @Test
    fun citySummaryOfTheChosenCity() {
        vm.getCitySummary("1001")
        val summary = awaitValue { vm.citySummary.value }
        assertEquals("Toronto", summary.filterActive!!.municipalityName)
        assertEquals("2", summary.current!!.listNew)
        assertEquals("897,500", summary.current!!.priceSold)
    }
}
