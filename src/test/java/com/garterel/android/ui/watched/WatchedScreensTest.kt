/*
 * Exercises the Watched tab and the screens it opens (watchlists, toured listings, notes, watched
 * areas and communities) under Robolectric, with a signed-in user and a test Backend. Each test
 * reaches screens the way a user does: it picks the bottom-bar tab, switches the view pager's
 * page, taps a child view in a RecyclerView row, then builds the activity from the Intent that was
 * fired. Tests that need particular server data edit the Backend's JSON before opening the screen.
 * Results are checked in the UI and in the Backend's request log or data, with
 * main-looper-draining polls between steps.
 */
package com.garterel.android.ui.watched

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.testkit.awaitScreen
import com.garterel.android.testkit.pause
import com.garterel.android.testkit.stopWhenQuiet
import com.garterel.android.ui.account.confirmLatestAlert
import com.garterel.android.ui.home.HomeScreens.clickChild
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.utils.LocationUtils
import com.garterel.android.ui.watcharea.WatchedAreaActivity
import com.garterel.android.ui.watcharea.WatchedAreaInputDialog
import com.garterel.android.views.MultipleWatchListMenuDialog
import com.garterel.android.views.NewWatchListDialog
import com.garterel.android.views.RenameWatchListDialog
import com.garterel.android.views.WatchedAreaMenuDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import com.garterel.android.ui.map.idleUntil
import com.garterel.android.ui.map.tapMap
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WatchedScreensTest {
    private lateinit var backend: Backend
    /**
     * Kept so the community test can pause and resume the main screen to make the Communities page
     * reload.
     */
    private lateinit var mainScreen: ActivityController<MainActivity>

    @Before
    fun signIn() {
        backend = Backend().start()
        // Every test starts signed in: the Backend maps the token to the account, and MMKV holds
        // the same token and login name.
        backend.tokens["tok"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "tok")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    /**
     * Polls up to 10 seconds, draining the main looper every 20 ms; it returns on timeout without
     * failing, so a wait that runs out only shows in a later assertion.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The main screen with the Watched tab chosen in the bottom bar, once the tab has built its sub-tabs. */
    private fun openWatchedTab(): Pair<MainActivity, WatchedTabsFragment> {
        mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        // Setting selectedItemId runs the bottom bar's selection handling as a tap would.
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_watched
        // Filters for a resumed, user-visible instance so that only the fragment on screen is
        // taken.
        val shown = { main.supportFragmentManager.fragments.filterIsInstance<WatchedTabsFragment>().firstOrNull { it.isResumed && it.userVisibleHint } }
        // Waits for both the view and the pager adapter, since callers index into the adapter's
        // pages.
        waitUntil { shown()?.view != null && shown()!!.binding.tabMainViewPager.adapter != null }
        return main to shown()!!
    }

    /** The watchlist [id] opened as the user opens it: its row in the Watched tab's Listings sub-tab. */
    private fun openWatchlist(id: String): WatchedListingActivity {
        val (main, tab) = openWatchedTab()
        val lists = { tab.childFragmentManager.fragments.filterIsInstance<MultipleWatchListFragment>().firstOrNull() }
        // Waits until the watchlist with this id is among the loaded items, then taps its row by
        // index.
        waitUntil { lists()?.items?.any { it.id == id } == true }
        val fragment = lists()!!
        clickChild(fragment.binding.recyclerView, fragment.items.indexOfFirst { it.id == id }, R.id.ll_root)
        val intent = awaitScreen(main)!!
        // Checks that the row opened the watchlist screen before building it from that Intent.
        assertEquals(WatchedListingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WatchedListingActivity::class.java, intent).setup().get()
    }

    @Test
    fun watchedTabShowsItsSixSubTabs() {
        val (_, fragment) = openWatchedTab()
        // Six pages; the tests below use index 1 for notes, 2 for toured, 3 for areas and 4 for
        // communities.
        assertEquals(6, fragment.binding.tabMainViewPager.adapter!!.count)
        // Toured: its listings, asked for once, not again while nobody touches the page
        fragment.binding.tabMainViewPager.currentItem = 2
        val toured = { fragment.childFragmentManager.fragments.filterIsInstance<WatchedFragment>().firstOrNull() }
        waitUntil { toured()?.listAdapter?.data?.size == 3 }
        pause(1000)
        // After a second of idling only one tour-list request is logged, so the page does not
        // refetch on its own.
        assertEquals(1, backend.requests.count { it == "api/user/tour/list" })
        fragment.binding.tabMainViewPager.currentItem = 5
        // The last page, index 5, must be reachable.
        assertEquals(5, fragment.binding.tabMainViewPager.currentItem)
    }

    @Test
    fun aCommunityIsAddedOpenedEditedAndRemoved() {
        val (main, tab) = openWatchedTab()
        tab.binding.tabMainViewPager.currentItem = 4
        val page = { tab.childFragmentManager.fragments.filterIsInstance<WatchedCommunityFragment>().first() }
        val rows = { page().requireView().findViewById<RecyclerView>(R.id.rv) }
        // The page asks for its list before its footer is tapped; with no communities yet, row 0
        // is the footer.
        waitUntil { backend.requests.contains("api/user/watch/communityList") }
        clickChild(rows(), 0, R.id.tv_add_watch_community)   // the footer "Add"
        val add = Robolectric.buildActivity(AddWatchCommunityActivity::class.java, awaitScreen(main)).setup().get()
        // The add screen picks a community itself, -1 meaning none yet, and its details load after
        // that.
        waitUntil { add.communityId != -1 }
        waitUntil { add.mapViewModel.communityDetail.value != null }
        assertTrue(add.mapViewModel.communityDetail.value?.boundary != null)   // its outline is found
        add.binding.tvAddWatchCommunity.performClick()
        waitUntil { add.isFinishing }
        assertTrue(backend.requests.contains("api/user/watch/addCommunity"))

        // Pausing and resuming the main screen makes the page load again and show the added
        // community.
        mainScreen.pause().resume()   // back on the Communities page
        waitUntil { page().adapter.data.isNotEmpty() }
        assertEquals("Waterfront Communities", page().adapter.data.single().community_name)
        // After the reload the request count must stay put for a second, so the page does not keep
        // asking.
        val asked = backend.requests.count { it == "api/user/watch/communityList" }
        pause(1000)
        assertEquals(asked, backend.requests.count { it == "api/user/watch/communityList" })

        clickChild(rows(), 0, R.id.ll_pics)
        // The photos area opens a web view whose URL points at a trend page.
        assertTrue(awaitScreen(main)!!.getStringExtra("web_view_url")!!.contains("/trend/"))

        clickChild(rows(), 0, R.id.iv_watched_community_menu)
        popup<WatchedAreaMenuDialog>(main).findViewById<View>(R.id.ll_edit).performClick()
        // The edit dialog is the latest Dialog, and its add button saves the community again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_add_watch_community).performClick()
        waitUntil { backend.requests.contains("api/user/watch/updateCommunity") }
        assertTrue(backend.requests.contains("api/user/watch/updateCommunity"))

        clickChild(rows(), 0, R.id.iv_watched_community_menu)
        popup<WatchedAreaMenuDialog>(main).findViewById<View>(R.id.ll_delete).performClick()
        confirmLatestAlert()
        // After the alert is confirmed, the page's list must empty.
        waitUntil { page().adapter.data.isEmpty() }
        assertTrue(page().adapter.data.isEmpty())
    }

    /** The popup of type [T] laid over [activity]'s content. */
    private inline fun <reified T : View> popup(activity: Activity): T {
        ShadowLooper.idleMainLooper()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<T>().last()
    }

    @Test
    fun aWatchlistsMenuRenamesAndShares() {
        val (main, tab) = openWatchedTab()
        val lists = { tab.childFragmentManager.fragments.filterIsInstance<MultipleWatchListFragment>().first() }
        waitUntil { lists().items.isNotEmpty() }
        clickChild(lists().binding.recyclerView, 0, R.id.iv_watchlist_menu)
        popup<MultipleWatchListMenuDialog>(main).findViewById<View>(R.id.ll_edit).performClick()
        val rename = popup<RenameWatchListDialog>(main)
        rename.findViewById<TextView>(R.id.et_watchlist_name).text = "Favourites"
        rename.findViewById<View>(R.id.tv_watchlist_save).performClick()
        waitUntil { lists().items.firstOrNull()?.name == "Favourites" }
        assertEquals("Favourites", lists().items[0].name)

        clickChild(lists().binding.recyclerView, 0, R.id.iv_watchlist_menu)
        popup<MultipleWatchListMenuDialog>(main).findViewById<View>(R.id.ll_share).performClick()
        confirmLatestAlert()   // the list is private: made public to be shared
        // Sharing ends in a system chooser Intent.
        assertEquals(Intent.ACTION_CHOOSER, awaitScreen(main)!!.action)
    }

    @Test
    fun aNewWatchlistIsSavedAsTheChoiceItShows() {
        val (_, tab) = openWatchedTab()
        val lists = { tab.childFragmentManager.fragments.filterIsInstance<MultipleWatchListFragment>().first() }
        waitUntil { lists().items.isNotEmpty() }
        // The new-list button sits in the last row, after the watchlists.
        clickChild(lists().binding.recyclerView, lists().adapter.itemCount - 1, R.id.tv_new_watchlist)
        ShadowLooper.idleMainLooper()
        // The new-list dialog is a child fragment of the lists page, so it is looked up there.
        val dialog = lists().childFragmentManager.fragments.filterIsInstance<NewWatchListDialog>().single()
        // A privacy icon counts as selected when its background is filled with the app's main
        // colour.
        val selected = { icon: View -> (icon.background as GradientDrawable).color!!.defaultColor ==
            dialog.resources.getColor(R.color.app_main_color) }
        // Public is preselected, and the saved list must record that same choice as privacy 1.
        assertTrue(selected(dialog.binding.publicIcon))
        assertFalse(selected(dialog.binding.privateIcon))
        dialog.binding.nameInput.setText("Lake")
        dialog.binding.saveText.performClick()
        waitUntil { lists().items.any { it.name == "Lake" } }
        assertEquals(1, lists().items.first { it.name == "Lake" }.privacy)
    }

    @Test
    fun aListingSavedFromItsPhotosShowsAsWatched() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HousePhotoListActivity::class.java)
            .putExtra("id_listing", "L1001").putExtra("province", "ON")
        val photos = Robolectric.buildActivity(HousePhotoListActivity::class.java, intent).setup().visible().get()
        val left = photos.findViewById<TextView>(R.id.tv_left)!!
        // Waits for both the button label and the user's watchlists, since the tap needs the lists
        // to decide where the listing goes.
        waitUntil { left.text.toString() == "Sold Watch" && photos.multipleWatchList != null }
        photos.findViewById<View>(R.id.btn_left)!!.performClick()   // the user's only list takes it at once
        waitUntil { left.text.toString() == "Watched" }
        assertEquals("Watched", left.text.toString())
    }

    @Test
    fun ownWatchlistShowsItsListingsAndTheSoldToggleFiltersThem() {
        val activity = openWatchlist("wl-alice-default")
        // The default watchlist holds two listings, both for sale, as the toggle below shows.
        waitUntil { activity.houseList.size == 2 }
        assertEquals(listOf("L1004", "L1002"), activity.houseList.map { it.id_listing })
        assertEquals("2 listings", activity.binding.tvListingsCount.text.toString())

        activity.binding.saleTab.performClick() // "For Sale" off: only sold and de-listed remain
        waitUntil { activity.houseList.isEmpty() }
        assertTrue(activity.houseList.isEmpty())
    }

    @Test
    fun sharedWatchlistCanBeFollowed() {
        // The Watched tab lists the shared watchlists the user follows; she leaves one and takes it up again.
        backend.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("email").asString == "alice@example.com" }
            .add("subscribed_watchlists", JsonArray().apply { add("wl-shared-1") })
        val activity = openWatchlist("wl-shared-1")
        // The button label shows the follow state: 'UnFollow' while following.
        waitUntil { activity.binding.tvFollow.text.toString() == "UnFollow" }
        activity.binding.tvFollow.performClick()
        // Unfollowing asks for confirmation; following again below does not.
        confirmLatestAlert()
        waitUntil { activity.binding.tvFollow.text.toString() == "Follow" }
        assertEquals("Follow", activity.binding.tvFollow.text.toString())

        activity.binding.tvFollow.performClick()
        waitUntil { activity.binding.tvFollow.text.toString() == "UnFollow" }
        assertEquals("UnFollow", activity.binding.tvFollow.text.toString())
    }

    @Test
    fun anAreaWhoseBathroomMinimumNoLabelOffersIsEditedAndItsFilterSaved() {
        // an area saved with "4+" bathrooms, which the filter's labels (Any, 1+, 2+, 3+) no longer offer
        val area = com.google.gson.JsonParser.parseString("""{"id": 41, "description": "Harbourfront",
            "polygon": [{"lat": 43.63, "lon": -79.39}, {"lat": 43.65, "lon": -79.39}, {"lat": 43.65, "lon": -79.36}],
            "filter": {"basement": [], "bathroom_min": 4, "bedroom_range": [0], "description": "", "front_feet": [0, 100],
                "garage_min": 0, "house_type": ["all"], "list_type": [1], "listing_price": [0, 6000000],
                "max_maintenance_fee": "0", "open_house_date": 0, "square_footage": [0, 4000]}}""").asJsonObject
        // The area is added to the user's data before the tab opens, so the Areas page lists it.
        backend.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("email").asString == "alice@example.com" }
            .add("watch_polygons", JsonArray().apply { add(area) })
        val (main, tab) = openWatchedTab()
        tab.binding.tabMainViewPager.currentItem = 3
        val page = { tab.childFragmentManager.fragments.filterIsInstance<WatchedAreasFragment>().firstOrNull() }
        waitUntil { page()?.adapter?.data?.isNotEmpty() == true }
        // The row's menu button opens the area menu, whose edit item leads to the area screen.
        clickChild(page()!!.binding.recyclerView, 0, R.id.iv_del_watched_area)
        popup<WatchedAreaMenuDialog>(main).findViewById<View>(R.id.ll_edit).performClick()
        val activity = Robolectric.buildActivity(WatchedAreaActivity::class.java, awaitScreen(main)).setup().visible().get()
        // Three drawn corners mean the polygon was loaded from the saved area.
        waitUntil { activity.polygonLayers.values.firstOrNull()?.first?.size == 3 }   // the saved corners are drawn
        activity.binding.tvDone.performClick()
        ShadowLooper.idleMainLooper()
        val named = activity.supportFragmentManager.fragments.filterIsInstance<WatchedAreaInputDialog>().single()
        named.requireView().findViewById<View>(R.id.tv_save).performClick()   // the name stays
        val filters = { activity.supportFragmentManager.fragments.filterIsInstance<com.garterel.android.ui.watcharea.WatchedAreaFilterDialog>().firstOrNull() }
        // Waits until the filter dialog has set up its labels before saving.
        waitUntil { filters()?.buildingAgeFilters != null }   // its labels are set up
        filters()!!.binding.tvSave.performClick()
        waitUntil { activity.isFinishing }
        // Two update requests are counted across the name and filter saves, and the stored
        // bathroom minimum of 4 must still be 4 although no label offers it.
        assertEquals(2, backend.requests.count { it == "api/user/watch_polygon/update" })
        assertEquals(4, area.getAsJsonObject("filter").get("bathroom_min").asInt)
    }

    @Test
    fun drawingAnAreaAndNamingItSavesIt() {
        // the area screen opens where the map was last (downtown Toronto), close enough to tap corners apart
        MMKV.defaultMMKV().encode("last_lat", 43.65)
        MMKV.defaultMMKV().encode("last_lon", -79.375)
        MMKV.defaultMMKV().encode("last_zoom", 11.0)
        val activity = Robolectric.buildActivity(WatchedAreaActivity::class.java).setup().visible().get()
        // the screen starts taking taps 200 ms after it has placed the camera
        idleUntil { activity.annotationManager != null }
        // Advances the main looper 300 ms, past that 200 ms delay, so the taps below are taken.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        // Each tap adds a corner in tap order, so the third corner carries the last tap's
        // longitude.
        listOf(LatLng(43.60, -79.42), LatLng(43.70, -79.42), LatLng(43.70, -79.33))
            .forEach { tapMap(activity.binding.mapView, activity.mapLibreMap, it) }
        val corners = activity.polygonLayers.values.first().first.values.toList()
        assertEquals(3, corners.size)
        assertEquals(-79.33, corners[2].longitude, 1e-3)
        // Done opens the naming dialog, a fragment that is looked up after idling.
        activity.binding.tvDone.performClick()
        ShadowLooper.idleMainLooper()
        val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<WatchedAreaInputDialog>() }
        waitUntil { dialogs().isNotEmpty() }
        val dialog = dialogs().first()
        dialog.requireView().findViewById<TextView>(R.id.et_area_name).text = "Downtown"
        dialog.requireView().findViewById<View>(R.id.tv_save).performClick()
        // A newly drawn area is sent as a save request, not the update used for edits.
        waitUntil { backend.requests.contains("api/user/watch_polygon/save") }
        assertTrue(backend.requests.contains("api/user/watch_polygon/save"))
    }

    /** The add-community screen as the Communities page's footer "Add" opens it, once it has chosen a community. */
    private fun openAddCommunity(): ActivityController<AddWatchCommunityActivity> {
        val (main, tab) = openWatchedTab()
        tab.binding.tabMainViewPager.currentItem = 4
        waitUntil { backend.requests.contains("api/user/watch/communityList") }
        val page = tab.childFragmentManager.fragments.filterIsInstance<WatchedCommunityFragment>().first()
        clickChild(page.requireView().findViewById(R.id.rv), 0, R.id.tv_add_watch_community)
        // Returns the controller so a test can drive the screen's lifecycle.
        val screen = Robolectric.buildActivity(AddWatchCommunityActivity::class.java, awaitScreen(main)).setup()
        waitUntil { screen.get().communityId != -1 }
        return screen
    }

    @Test
    fun panningTheAddCommunityMapLoadsTheListingsThere() {
        val add = openAddCommunity().get()
        // to Mississauga's City Centre, where L1004 and L3005 are
        add.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(43.589, -79.6441)).zoom(15.0).build()))
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)   // the load waits 250 ms for the camera to settle
        // All listing ids across the map list's entries, flattened into one set.
        val shown = { add.mapViewModel.mapList.value?.list?.flatMap { it.ids }?.toSet() }
        waitUntil { shown()?.contains("L1004") == true }
        // Exactly the two listings in that area are loaded, and none from the starting view.
        assertEquals(setOf("L1004", "L3005"), shown())
    }

    @Test
    fun aNotAvailableNoteRowOpensItsTermsDialog() {
        // L1004, in the user's default list, is one the board keeps from her
        backend.data.getAsJsonArray("listings").map { it.asJsonObject }.first { it.get("id_listing").asString == "L1004" }
            .getAsJsonObject("list_status").addProperty("public", -7)
        val (_, tab) = openWatchedTab()
        tab.binding.tabMainViewPager.currentItem = 1
        val notes = { tab.childFragmentManager.fragments.filterIsInstance<WatchNotesFragment>().firstOrNull() }
        waitUntil { notes()?.details?.any { it.id_listing == "L1004" } == true }
        val row = notes()!!.details.indexOfFirst { it.id_listing == "L1004" }
        // Tapping the row's not-available label must show the not-available terms dialog.
        clickChild(notes()!!.binding.recyclerView, row, R.id.tv_not_available)
        assertEquals(VowTosDialog::class.java, ShadowDialog.getLatestDialog()?.javaClass)
    }

    @Test
    fun closingTheAddCommunityMapStopsItsLocationUpdates() {
        // Location permission is granted first so the location button can start following the
        // user.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = openAddCommunity()
        screen.get().binding.icMapToolLocation.performClick()
        // LocationUtils.listener is the shared location callback: it must be set while following
        // and cleared once the screen is closed and destroyed.
        assertNotNull(LocationUtils.listener)   // the screen follows the user's position
        screen.get().binding.ivClose.performClick()
        // Closing is followed by driving the activity through pause, stop and destroy, as the
        // system would.
        screen.pause().stop().destroy()
        assertNull(LocationUtils.listener)
    }
}
