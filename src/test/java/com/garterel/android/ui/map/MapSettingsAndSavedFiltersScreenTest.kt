/*
 * Checks the map settings dialog and the saved map filters with a signed-in user. Before each test
 * the Backend gets a token mapped to a login, and MMKV holds that token, the login name, a camera
 * position and two style URIs. Each test opens MapActivity, waits for the first listing search,
 * and then drives the settings dialog, the save-filter dialog or the saved filter list through
 * their bindings. Server effects are checked through the Backend's request log, and screen effects
 * through view model LiveData and the filter view's saved list.
 */
package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import backend.Backend
import com.garterel.android.R
import com.tencent.mmkv.MMKV
import com.garterel.android.views.SaveFiltersDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Map settings and the saved filters of a signed-in user, through the map screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapSettingsAndSavedFiltersScreenTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        // The token is registered on the Backend and also stored as access_token, so the screen's
        // requests carry a session the Backend knows.
        backend.tokens["t1"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "t1")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
        MMKV.defaultMMKV().encode("last_lat", 43.655)
        MMKV.defaultMMKV().encode("last_lon", -79.385)
        MMKV.defaultMMKV().encode("last_zoom", 14.0)
        // The two style keys point to the assets that the satellite switch is checked against
        // below.
        MMKV.defaultMMKV().encode("map_vector", "asset://street.json")
        MMKV.defaultMMKV().encode("map_satellite", "asset://satellite.json")
        storeMapFilterAsHomeDoes()
    }

    @After
    fun stop() = backend.stop()

    private fun open(): MapActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java).putExtra("is_sale", true)
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible().get()
        idleUntil { activity.mapViewModel.mapList.value != null }
        return activity
    }

    @Test
    fun settingsSwitchNearbySoldOffAndTheStyleToSatellite() {
        val a = open()
        a.binding.ivToolSettings.performClick()
        idleUntil { a.mapSettingsDialog?.isAdded == true }
        val dialog = a.mapSettingsDialog!!
        dialog.binding.sbNearbySold.performClick()
        // The switch writes its state at once; since decodeBool defaults to true here, the test
        // passes only if false was actually stored.
        assertFalse(MMKV.defaultMMKV().decodeBool("truenearbySold", true))
        dialog.binding.flSatellite.performClick()
        // The style loads asynchronously, so the wait is on the style's uri and not on the click.
        idleUntil { a.mapLibreMap.style?.uri == "asset://satellite.json" }
        assertTrue(dialog.isSatellite)
    }

    @Test
    fun currentFiltersAreSavedUnderAName() {
        val a = open()
        a.binding.llFiltersMore.performClick()
        a.filtersView.binding.btnSaveFilter.performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is SaveFiltersDialog } }
        val dialog = a.supportFragmentManager.fragments.filterIsInstance<SaveFiltersDialog>().single()
        dialog.binding.input.setText("My search")
        dialog.binding.tvSave.performClick()
        // messageEvent signals the answer to the save; the list is then fetched again so that the
        // new name can appear in savedFilters.
        idleUntil { a.mapViewModel.messageEvent.value != null }
        assertTrue(backend.requests.contains("api/user/mapfilter/save"))
        a.mapViewModel.getMapFilterList(MapType.FOR_SALE.toString())
        idleUntil { a.filtersView.savedFilters.any { it.filterName == "My search" } }
    }

    @Test
    fun theFilterNameDialogShownWhenTheMapIsRecreatedClosesWithoutACrash() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java).putExtra("is_sale", true)
        val controller = Robolectric.buildActivity(MapActivity::class.java, intent).setup().visible()
        val a = controller.get()
        idleUntil { a.mapViewModel.mapList.value != null }
        a.binding.llFiltersMore.performClick()
        a.filtersView.binding.btnSaveFilter.performClick()
        idleUntil { a.supportFragmentManager.fragments.any { it is SaveFiltersDialog } }

        // recreate destroys and rebuilds the activity while the dialog is shown; the test passes
        // if the new instance ends up without the dialog and nothing throws.
        val again = controller.recreate().get()
        idleUntil { again.supportFragmentManager.fragments.none { it is SaveFiltersDialog } }
    }

    @Test
    fun savedFilterIsListedAppliedAndDeleted() {
        val a = open()
        a.binding.llFiltersMore.performClick()
        idleUntil { a.filtersView.savedFilters.isNotEmpty() }
        // The Backend holds exactly one saved filter for this user.
        assertEquals(listOf("Toronto condos"), a.filtersView.savedFilters.map { it.filterName })

        // Choosing it in the saved-filter list restores its values and searches with them.
        a.filtersView.binding.tvSelectFilterName.performClick()
        val list = a.filtersView.listView.value
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_filters)
        idleUntil { list.filterAdapter.itemCount == 1 && rows.childCount > 0 } // the popup lays out on a later frame
        a.searchedAfter { rows.getChildAt(0).performClick() }
        // Applying the saved filter narrows the view to two listings.
        assertEquals(setOf("L1001", "L3008"), a.mapViewModel.mapList.value!!.list.flatMap { it.ids }.toSet())

        a.filtersView.binding.btnDeleteFilter.performClick()
        com.garterel.android.ui.account.confirmLatestAlert() // "Delete Filter" asks first
        // deleteResult receives the answer to the delete request once the alert is confirmed.
        idleUntil { a.mapViewModel.deleteResult.value != null }
        assertTrue(backend.requests.contains("api/user/mapfilter/delete"))
    }
}
