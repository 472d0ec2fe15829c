package com.garterel.android.ui.map

import backend.Backend
import com.garterel.android.ui.map.agent.AgentExperienceMapStatus
import com.garterel.android.ui.map.agent.AgentExperienceMapViewModel
import com.garterel.android.ui.map.precon.PreconMapViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pre-construction map's project search and cards, and the agent map's listings. */
@RunWith(RobolectricTestRunner::class)
class PreconAndAgentMapTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun preconMapShowsTheProjectsInViewOfTheChosenStatus() {
        val vm = PreconMapViewModel()
        vm.searchPreconMapProjects(
            emptyList(), "0", emptyList(), arrayListOf(), arrayListOf(), "", listOf("0", "0"), listOf("0", "4000"),
            listOf("1", "2"), 43.55, 43.70, -79.70, -79.30, 13.0
        )
        val markers = awaitValue { vm.preconMarkers.value }
        assertEquals(mapOf("P301" to "precon_selling_now", "P302" to "precon_upcoming"),
            markers.associate { it.ids.single() to it.marker })

        vm.getListingPreviewPreconMany(listOf("P301"), false)
        assertEquals("Harbour Lights", awaitValue { vm.preconListLiveData.value }.single().project_name)
    }

    @Test
    fun agentMapShowsTheAgentsListingsOfTheChosenKinds() {
        val vm = AgentExperienceMapViewModel()
        vm.getAgentListing(listOf(AgentExperienceMapStatus.Listed, AgentExperienceMapStatus.Bought), "77", "jane-doe")
        val list = awaitValue { vm.mapListLiveData.value }.list
        assertEquals(mapOf("L1001" to "listed", "L1006" to "listed", "L1003" to "bought"),
            list.associate { it.ids.single() to it.type_own_srch })
    }
}
