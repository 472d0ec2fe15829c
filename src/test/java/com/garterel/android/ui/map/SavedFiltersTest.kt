package com.garterel.android.ui.map

import backend.Backend
import com.garterel.android.model.MapFilters
import com.garterel.android.model.SaveMapFilter
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved map filters of a signed-in user: list, save, apply, delete (MapViewModel). */
@RunWith(RobolectricTestRunner::class)
class SavedFiltersTest {
    private lateinit var backend: Backend
    private val vm = MapViewModel()

    @Before
    fun start() {
        backend = Backend().start()
        backend.tokens["t1"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "t1")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
    }

    @After
    fun stop() = backend.stop()

    private fun names(): List<String> {
        vm.mapFilterList.value = null
        vm.getMapFilterList(MapType.FOR_SALE.toString())
        return awaitValue { vm.mapFilterList.value }.map { it.filterName }
    }

    @Test
    fun saveListApplyDelete() {
        assertEquals(listOf("Toronto condos"), names())

        val big = MapFilters().apply { bedroom = listOf("4"); house_type = listOf("detached") }
        vm.saveMapFilter(SaveMapFilter("Big houses", MapType.FOR_SALE.toString(), big))
        awaitValue { vm.messageEvent.value }
        assertEquals(listOf("Toronto condos", "Big houses"), names())

        // Applying the saved filter searches with what it holds.
        val saved = vm.mapFilterList.value!!.first { it.filterName == "Big houses" }
        vm.loadMapListing(
            ArrayList(saved.filter.house_type!!), 43.0, 44.5, -80.0, -79.0, 14.0, "0", "90", arrayListOf("1"),
            arrayListOf(), ArrayList(saved.filter.bedroom!!), "0", "0", "0", "", "", arrayListOf(), arrayListOf(),
            arrayListOf(), arrayListOf(), null, null, null, null
        )
        assertEquals(setOf("L1002"), awaitValue { vm.mapList.value }.list.flatMap { it.ids }.toSet())

        vm.deleteMapFilterById(saved.id!!)
        awaitValue { vm.deleteResult.value }
        assertEquals(listOf("Toronto condos"), names())
    }
}
