/*
 * Opens the pre-construction map and the agent map as their launchers do, with a camera position
 * in MMKV and a Backend running for each test. The agent test gets its intent through MainActivity
 * and Router, then builds AgentExperienceMapActivity from it, so the route's parameter mapping is
 * checked along with the result. The precon tests start PreconMapActivity with the selling-now
 * status and wait for project markers. They then tap a marker or use the more-filters panel and
 * watch preconMarkers change.
 */
package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.binding.Router
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.map.agent.AgentExperienceMapActivity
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
import org.robolectric.Shadows.shadowOf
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
        // as the main screen routes a link to it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The route turns the "id" parameter into the agent_id extra, which is checked next.
        Router.navigate(main, "agent_experience_map", hashMapOf("slug" to "jane-doe", "id" to "77", "status" to "listed", "province" to "ON"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("77", intent.getStringExtra("agent_id"))
        val a = Robolectric.buildActivity(AgentExperienceMapActivity::class.java, intent).setup().visible().get()
        idleUntil { a.mapViewModel.mapListLiveData.value != null }
        // Only this agent's two listings are shown, and they are fetched through the agent listing
        // endpoint.
        assertEquals(setOf("L1001", "L1006"), a.mapViewModel.mapListLiveData.value!!.list.flatMap { it.ids }.toSet())
        assertTrue(backend.requests.contains("api/agent/listing"))
    }

    @Test
    fun preconMapShowsSellingProjectsAndTheirCard() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreconMapActivity::class.java)
            .putExtra("is_sale", true).putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
        val a = Robolectric.buildActivity(PreconMapActivity::class.java, intent).setup().visible().get()
        idleUntil { a.mapViewModel.preconMarkers.value != null }
        // Each precon marker holds one project id; single() fails if a marker groups more than
        // one.
        assertEquals(listOf("P301"), a.mapViewModel.preconMarkers.value!!.map { it.ids.single() })
        idleUntil { a.markersById.isNotEmpty() } // the marker is drawn off the main thread, then added

        // Tapping where the project marker is fills the card list with that project.
        tapMap(a.binding.mapView, a.mapLibreMap, LatLng(43.6415, -79.3765))
        idleUntil { a.binding.llListings.visibility == View.VISIBLE && a.binding.rvListings.childCount > 0 }
        assertTrue(a.mapViewModel.preconListLiveData.value!!.single().project_name == "Harbour Lights")
        // The card shows the price with a dollar sign and thousands separators.
        assertEquals("$650,000", a.binding.rvListings.getChildAt(0).findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun preconMoreFiltersCloseSearchesAndClearResets() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreconMapActivity::class.java)
            .putExtra("is_sale", true).putExtra("map_type", arrayListOf(PreconProjectStatus.SELLING_NOW))
        val a = Robolectric.buildActivity(PreconMapActivity::class.java, intent).setup().visible().get()
        idleUntil { a.mapViewModel.preconMarkers.value?.isNotEmpty() == true }
        a.binding.llFiltersMore.performClick()
        // Idling lets the panel be created, since moreFiltersView is read right after.
        a.idle()
        val panel = a.moreFiltersView!!.binding
        // No project matches this description, so the search run on close returns an empty list.
        panel.etDescription.text = "stacked towns"
        // before is kept so the wait ends on the new answer object, even when that answer is
        // empty.
        val before = a.mapViewModel.preconMarkers.value
        panel.closeButton.performClick()   // searches with the filters as they stand
        idleUntil { a.mapViewModel.preconMarkers.value !== before }
        assertTrue(a.mapViewModel.preconMarkers.value!!.isEmpty())
        // Closing the panel also leaves locationDialogHelper's popupWindow null.
        assertEquals(null, a.locationDialogHelper!!.popupWindow)   // closed
        a.binding.llFiltersMore.performClick()
        a.idle()
        // Clear resets the description and searches again, which brings the projects back and
        // closes the popup.
        panel.clearFiltersButton.performClick()
        idleUntil { a.mapViewModel.preconMarkers.value!!.isNotEmpty() }
        assertEquals("", panel.etDescription.text.toString())
        assertEquals(null, a.locationDialogHelper!!.popupWindow)
    }
}
