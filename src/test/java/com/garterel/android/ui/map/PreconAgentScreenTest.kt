package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapStatus
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.map.precon.PreconProjectStatus
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The pre-construction map and the agent map as their launchers open them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PreconAgentScreenTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        MMKV.defaultMMKV().encode("last_lat", 43.65)
        MMKV.defaultMMKV().encode("last_lon", -79.36)
        MMKV.defaultMMKV().encode("last_zoom", 13.0)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun agentMapShowsTheListingsOfTheAgent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AgentExperienceMapActivity::class.java)
            .putExtra("map_type", arrayListOf(AgentExperienceMapStatus.Listed))
            .putExtra("agent_slug", "jane-doe").putExtra("agent_id", "77")
        val a = Robolectric.buildActivity(AgentExperienceMapActivity::class.java, intent).setup().visible().get()
        idleUntil { a.mapViewModel.mapListLiveData.value != null }
        assertEquals(setOf("L1001", "L1006"), a.mapViewModel.mapListLiveData.value!!.list.flatMap { it.ids }.toSet())
        assertTrue(backend.requests.contains("api/agent/listing"))
    }

    @Test
    fun preconMapShowsSellingProjectsAndTheirCard() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreconMapActivity::class.java)
            .putExtra("is_sale", true).putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
        val a = Robolectric.buildActivity(PreconMapActivity::class.java, intent).setup().visible().get()
        idleUntil { a.mapViewModel.preconMarkers.value != null }
        assertEquals(listOf("P301"), a.mapViewModel.preconMarkers.value!!.map { it.ids.single() })
        idleUntil { a.markersById.isNotEmpty() } // the marker is drawn off the main thread, then added

        tapMap(a.binding.mapView, a.mapLibreMap, LatLng(43.6415, -79.3765))
        idleUntil { a.binding.llListings.visibility == View.VISIBLE && a.binding.rvListings.childCount > 0 }
        assertTrue(a.mapViewModel.preconListLiveData.value!!.single().project_name == "Harbour Lights")
    }
}
