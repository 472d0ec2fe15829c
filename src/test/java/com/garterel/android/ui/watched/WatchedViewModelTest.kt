/*
 * Drives WatchedViewModel through each Watched-tab job against an in-process Backend, and reads
 * results only from the LiveData the view model posts to, from EventBus, or from the process-wide
 * watched-id cache. The next helper is the common path: it subscribes, runs one view-model call,
 * pumps the Robolectric main looper until a value arrives or ten seconds pass, and returns that
 * first value. signInAs writes one token into both the backend's token table and MMKV, so every
 * call after it acts as that user. Tests that add a user sign in again after seeding. Each test
 * gets a fresh Backend and view model, and the backend is stopped afterwards.
 */
package com.garterel.android.ui.watched

import androidx.lifecycle.LiveData
import backend.Backend
import com.garterel.android.model.DataSaveWatchPolygon
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.Polygon
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The Watched tab's jobs through its view model against the backend stand-in, signed in as the
 * seeded user (the token the sign-in flow stores in MMKV).
 */
@RunWith(RobolectricTestRunner::class)
class WatchedViewModelTest {
    private lateinit var backend: Backend
    private lateinit var vm: WatchedViewModel

    /**
     * The token is stored before the view model is built, so whenever the view model reads MMKV,
     * it finds alice.
     */
    @Before
    fun signIn() {
        backend = Backend().start()
        signInAs("alice@example.com")
        vm = WatchedViewModel()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun signInAs(email: String) {
        backend.tokens["tok-$email"] = email
        MMKV.defaultMMKV().encode("access_token", "tok-$email")
        MMKV.defaultMMKV().encode("login_name", email)
    }

    /** The next value [data] gets after [action], waiting on the main looper. */
    private fun <T> next(data: LiveData<T>, action: () -> Unit): T? {
        val seen = ArrayList<T?>()
        val observer = androidx.lifecycle.Observer<T> { seen.add(it) }
        data.observeForever(observer)
        // observeForever at once hands over any value the LiveData already holds, so that value is
        // dropped here; otherwise a result left by an earlier call would be returned.
        seen.clear()
        action()
        // Polls for up to 10 000 ms in 10 ms steps, about a thousand rounds. Idling the main
        // looper on each round lets posted values reach the observer.
        val end = System.currentTimeMillis() + 10_000
        while (seen.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        data.removeObserver(observer)
        // Returns null on timeout, and the callers' !! turns that into a failure at the call site.
        return seen.firstOrNull()
    }

    /**
     * Passing L1001 makes each list report is_watched for that listing, which the fill step
     * checks.
     */
    private fun ownLists() = next(vm.multipleWatchList) { vm.getMultipleWatchList("L1001") }!!

    /**
     * Returns the listing ids on page 1 of one list, with all three status groups by default. by
     * and dir choose the sort, and null leaves the server's order.
     */
    private fun listings(id: String, types: List<String> = listOf("sale", "sold", "other"), by: String? = null, dir: String? = null) =
        next(vm.watchList) { vm.watchListListings(1, types, id, by, dir, false) }!!.houselist.map { it.id_listing }

    /**
     * One watchlist goes through its whole life in order, and each step depends on the one before:
     * removal needs L1001 to be in the list, and deletion targets the renamed list.
     */
    @Test
    fun watchlistIsCreatedFilledRenamedSharedEmptiedAndDeleted() {
        assertEquals("Watchlist created", next(vm.addWatchlistEvent) { vm.addWatchlist(0, "Beach") }!!.message)
        val beach = ownLists().first { it.name == "Beach" }

        // The returned value is not checked here; the effect is read back through ownLists and
        // listings.
        next(vm.watchlistPrivacyResult) { vm.updateWatchlistUpdateListings("L1001", "L1001", "watchlists_actions", listOf(beach.id)) }
        assertEquals(1, ownLists().first { it.id == beach.id }.is_watched)
        assertEquals(listOf("L1001"), listings(beach.id))

        next(vm.watchlistUpdateEvent) { vm.updateWatchlistUpdate(0, beach.id, "Beach homes") }
        next(vm.watchlistPrivacyEvent) { vm.updateWatchlistPrivacyAndShowShare(beach.id, "Beach homes") }
        val shared = ownLists().first { it.id == beach.id }
        assertEquals("Beach homes", shared.name)
        assertTrue(shared.isPublic())
        // The share text must contain the list id.
        assertTrue(shared.meta!!.getShareContent().contains(beach.id))

        assertEquals("Removed from watchlist", next(vm.watchlistRenameResult) { vm.removeWatched(beach.id, "L1001") }!!.message)
        assertEquals(emptyList<String>(), listings(beach.id))

        assertEquals("Watchlist deleted", next(vm.watchlistShareResult) { vm.delWatchlist(beach.id) }!!.message)
        assertTrue(ownLists().none { it.id == beach.id })
    }

    @Test
    fun sharedWatchlistIsFollowedAndUnfollowed() {
        next(vm.watchlistAddResult) { vm.subscribeWatchlist("wl-shared-1") }
        val followed = next(vm.multipleWatchLists) { vm.getWatchListSubscribeList() }!!
        assertEquals(listOf("wl-shared-1"), followed.map { it.id })
        assertEquals(1, followed[0].itemType)

        val list = next(vm.watchList) { vm.watchlistSubscribeListings(1, "wl-shared-1", null, null, false) }!!
        assertEquals(0, list.is_owner)
        assertEquals(1, list.is_subscribed)
        assertEquals(3, list.houselist.size)

        next(vm.watchlistEditResult) { vm.unsubscribeWatchlist("wl-shared-1") }
        assertTrue(next(vm.multipleWatchLists) { vm.getWatchListSubscribeList() }!!.isEmpty())
    }

    @Test
    fun saleSoldAndDelistedTogglesAndSortChangeWhatShows() {
        // Works on the user's default list, which already holds L1002 and L1004 before the two
        // additions, as the sale assertion shows.
        val default = ownLists().first { it.is_default == 1 }.id
        next(vm.watchlistPrivacyResult) { vm.updateWatchlistUpdateListings("L1003", "L1003", "watchlists_actions", listOf(default)) }
        next(vm.watchlistPrivacyResult) { vm.updateWatchlistUpdateListings("L1006", "L1006", "watchlists_actions", listOf(default)) }

        // Each toggle on its own yields one status group: sale gives L1004 then L1002, sold gives
        // L1003, and other gives L1006.
        assertEquals(listOf("L1004", "L1002"), listings(default, listOf("sale")))
        assertEquals(listOf("L1003"), listings(default, listOf("sold")))
        assertEquals(listOf("L1006"), listings(default, listOf("other")))
        // Both sides are sorted because only membership is checked when all groups are combined,
        // not order.
        assertEquals(listOf("L1004", "L1003", "L1002", "L1006").sorted(), listings(default).sorted())

        // Sorting by price descending puts L1002 first and L1004 last, and ascending gives the
        // exact reverse.
        assertEquals(listOf("L1002", "L1006", "L1003", "L1004"), listings(default, by = "price", dir = "desc"))
        assertEquals(listOf("L1004", "L1003", "L1006", "L1002"), listings(default, by = "price", dir = "asc"))
    }

    @Test
    fun noteIsAddedAndListed() {
        assertEquals("Note saved", next(vm.watchlistDeleteResult) { vm.addWatchNote("L1004", "Call the agent") }!!.message)
        val notes = next(vm.noteWatchList) { vm.getNoteList(1, listOf("sale", "sold", "other")) }!!
        assertEquals("Call the agent", notes.houselist.first { it.id_listing == "L1004" }.note)
        assertNull(notes.message)
    }

    @Test
    fun touredListingsShowByStatus() {
        // The sold filter leaves only L1003 of the toured listings, while all three groups give
        // L1003, L1004 and L1006 in that order.
        assertEquals(listOf("L1003"), next(vm.tourWatchList) { vm.getTourList(1, listOf("sold")) }!!.list.map { it.id_listing })
        val all = next(vm.tourWatchList) { vm.getTourList(1, listOf("sale", "sold", "other")) }!!
        assertEquals(listOf("L1003", "L1004", "L1006"), all.list.map { it.id_listing })
    }

    /**
     * Four corner points of one rectangle, reused by both area tests.
     */
    private val downtown = mutableListOf(Polygon(43.60, -79.42), Polygon(43.70, -79.42), Polygon(43.70, -79.33), Polygon(43.60, -79.33))

    @Test
    fun watchedAreaIsSavedListedOpenedEditedAndDeleted() {
        val saved = next(vm.saveWatchPolygon) { vm.saveWatchPolygon("Downtown", downtown) }!!
        val id = saved.data.id
        val areas = next(vm.watchedArea) { vm.getWatchPolygonList() }!!
        assertEquals(listOf("Downtown"), areas.list.map { it.description })
        // Twelve listings fall inside the rectangle under the saved area's default filter.
        assertEquals(listOf("L1001", "L1002", "L1003", "L1005", "L1007", "L3001", "L3002", "L3003", "L3004", "L3008", "L3009", "L3010"), next(vm.listingsResult) { vm.getWatchPolygonArea(id.toString(), 1) }!!.map { it.id_listing })

        val area = next(vm.watchPolygon) { vm.getWatchPolygon(id.toString()) }!!
        // Narrowing list_type to the single value 3 and saving it cuts those twelve listings down
        // to three.
        area.filter.list_type = listOf(3)
        next(vm.updateWatchPolygonResult) { vm.updateWatchPolygon(DataSaveWatchPolygon("Downtown sold", area.filter, id, downtown)) }
        assertEquals(listOf("L1003", "L1007", "L3009"), next(vm.listingsResult) { vm.getWatchPolygonArea(id.toString(), 1) }!!.map { it.id_listing })

        assertEquals("Watched area deleted", next(vm.watchedAreaSaveResult) { vm.deletePolygon(id) }!!.message)
        assertTrue(next(vm.watchedArea) { vm.getWatchPolygonList() }!!.list.isEmpty())
    }

    /**
     * Dan's record carries email_unverified, and with it the area list reports show_add_email as
     * 1. After stopPrompt, the next read reports 0.
     */
    @Test
    fun addEmailPromptShowsForAUserWithoutEmailUntilStopped() {
        val user = JsonObject()
        user.addProperty("id", 7)
        user.addProperty("name", "Dan")
        user.addProperty("email", "dan@phone.example")
        user.addProperty("email_unverified", true)
        backend.data.getAsJsonArray("users").add(user)
        signInAs("dan@phone.example")

        next(vm.saveWatchPolygon) { vm.saveWatchPolygon("Home", downtown) }
        assertEquals(1, next(vm.watchedArea) { vm.getWatchPolygonList() }!!.show_add_email)
        next(vm.stopPromptResult) { vm.stopPrompt() }
        assertEquals(0, next(vm.watchedArea) { vm.getWatchPolygonList() }!!.show_add_email)
    }

    @Test
    fun watchedCommunityIsAddedEditedAndRemoved() {
        // Picks the first community of the filter's default municipality, which the backend names
        // Waterfront Communities.
        val filter = next(vm.communityFilter) { vm.initCommunityFilter() }!!
        val waterfront = filter.community_filter.first { it.id_municipality == filter.default_municipality_id }.list.first()

        next(vm.watchlistAddListingResult) { vm.addWatchCommunity("all", waterfront.id) }
        val row = next(vm.watchCommunity) { vm.getWatchCommunityList() }!!.community.single()
        assertEquals("Waterfront Communities", row.community_name)
        // A community watched with "all" gets four watch types, and updating it with two keeps
        // exactly those two.
        assertEquals(listOf("new", "sold", "delisted", "price_change"), row.watch_types)

        next(vm.watchlistRemoveResult) { vm.updateWatchCommunity("all", waterfront.id, listOf("new", "sold")) }
        assertEquals(listOf("new", "sold"), next(vm.watchCommunity) { vm.getWatchCommunityList() }!!.community.single().watch_types)

        next(vm.unwatchResult) { vm.removeCommunityWatch("all", waterfront.id) }
        assertTrue(next(vm.watchCommunity) { vm.getWatchCommunityList() }!!.community.isEmpty())
    }

    @Test
    fun recentlyViewedIsNewestFirst() {
        // Expects three ids, with L2001 as the newest.
        assertEquals(listOf("L2001", "L1001", "L1004"), next(vm.houseDetails) { vm.recentViewed() }!!.map { it.id_listing })
    }

    @Test
    fun trendListingsOfACommunity() {
        val trend = next(vm.trendHouseList) { vm.getTrendHouseList("501", "all", "1001", 1, "2") }!!
        assertEquals("Newly listed in Waterfront Communities", trend.head)
        assertEquals(listOf("L1001", "L3008", "L3010"), trend.list.map { it.id_listing })
    }

    /**
     * watchlistListingIds posts nothing that can be observed. The test therefore polls the
     * process-wide watched set until L1004 appears or ten seconds pass, then checks the copy kept
     * in MMKV under watched_list.
     */
    @Test
    fun watchedListingIdsAreCachedForTheHeartIcons() {
        WatchedHelper.WatchedSetHolder.watchedSet.clear()   // the cache lives as long as the process
        vm.watchlistListingIds()
        val end = System.currentTimeMillis() + 10_000
        while (!WatchedHelper.WatchedSetHolder.watchedSet.contains("L1004") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(WatchedHelper.WatchedSetHolder.watchedSet.containsAll(listOf("L1002", "L1004")))
        assertNotNull(MMKV.defaultMMKV().decodeString("watched_list"))
    }

    /**
     * Both calls are refused and may post nothing, so instead of using next the test waits a fixed
     * 300 ms, idles the looper once, and reads the state back.
     */
    @Test
    fun aPrivateSharedListCannotBeFollowedAndTheDefaultListStays() {
        vm.subscribeWatchlist("wl-shared-2")
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(next(vm.multipleWatchLists) { vm.getWatchListSubscribeList() }!!.isEmpty())

        val default = ownLists().first { it.is_default == 1 }
        vm.delWatchlist(default.id)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(ownLists().any { it.id == default.id })
    }

    /**
     * A freshly seeded user with no data gets empty notes and toured lists, each carrying a
     * non-null message, and owns only the Default watchlist.
     */
    @Test
    fun aNewUserSeesTheEmptyNotesAndTouredMessages() {
        val user = JsonObject()
        user.addProperty("id", 8)
        user.addProperty("name", "Eve")
        user.addProperty("email", "eve@example.com")
        backend.data.getAsJsonArray("users").add(user)
        signInAs("eve@example.com")

        val notes = next(vm.noteWatchList) { vm.getNoteList(1, listOf("sale", "sold", "other")) }!!
        assertTrue(notes.houselist.isEmpty())
        assertNotNull(notes.message)
        val toured = next(vm.tourWatchList) { vm.getTourList(1, listOf("sale", "sold", "other")) }!!
        assertTrue(toured.list.isEmpty())
        assertNotNull(toured.message)
        assertEquals(listOf("Default"), ownLists().map { it.name })
    }

    @Test
    fun aRemovalTheServerRefusesAnnouncesNoWatchlistChange() {
        val default = ownLists().first { it.is_default == 1 }.id
        // EventBus by default delivers on the posting thread, which may not be the test thread, so
        // a copy-on-write list is used.
        val announced = java.util.concurrent.CopyOnWriteArrayList<MessageType>()
        // EventBus finds handlers by the @Subscribe annotation, so an anonymous object is enough
        // as a listener.
        val listener = object {
            @Subscribe
            fun onMessageEvent(event: MessageEvent) { announced.add(event.type) }
        }
        EventBus.getDefault().register(listener)
        // removeWatched returns a job, and since no LiveData value is awaited, the loop below
        // polls isCompleted, bounded by ten seconds.
        val removal = vm.removeWatched(default, "L1001")   // L1001 is not in that list: the server refuses
        val end = System.currentTimeMillis() + 10_000
        while (!removal.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Unregistering before asserting keeps later posts out of the count. The request check
        // shows the call did reach the server, so zero announcements means the refusal produced
        // none.
        EventBus.getDefault().unregister(listener)
        assertTrue(backend.requests.contains("api/user/watchlist/remove_listing"))
        assertEquals(0, announced.count { it == MessageType.WATCHED_MULTIPLE_WATCHLIST_CHANGED })
    }
}
