/*
 * Follows one listing through being marked not interested, a simulated app restart, an undo and a
 * mark the server refuses. Each step checks two things: the user record on the backend (stored)
 * and the app's in-memory check (hidden). The check at each step also covers the order of the
 * requests, which it reads from the backend's request log. The repository's static set is cleared
 * before the test, so marks made in earlier tests do not leak in.
 */
package com.garterel.android.ui.listing

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeScreens
import com.garterel.android.ui.home.HomeScreens.clickChild
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.notinterested.NotInterestedRepository
import com.garterel.android.ui.notinterested.NotInterestedStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotInterestedTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        NotInterestedRepository.notInterestedListings.clear()
    }

    @After
    fun stop() = backend.stop()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * The app's own answer, based on the not-interested ids it holds in memory.
     */
    private fun hidden(id: String) = NotInterestedStore.NotInterestedChecker.isNotInterested(id)

    /** The app starts again: its memory is empty and it fetches the not-interested list from the server anew. */
    private fun restartApp() {
        // Cleared first, so hidden(id) can only become true again through the list that the rerun
        // onCreate fetches.
        NotInterestedRepository.notInterestedListings.clear()
        (RuntimeEnvironment.getApplication() as HSApp).onCreate()
    }

    /**
     * Reads the listing ids from the adapter's data; every item is taken to be a HouseDetail.
     */
    private fun ids(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as HouseDetail).id_listing }

    @Test
    fun markedListingStaysHiddenAcrossARestartAndUndoBringsItBack() {
        val user = HomeScreens.signIn(backend)
        // Reads the backend's user record again on each call, so it reflects the latest mark or
        // undo.
        val stored = { user.getAsJsonArray("not_interested_listings").map { it.asString } }
        val (_, home) = HomeScreens.openHome()
        // the home's "Recommended for you" cards and its see-more list carry the ⋮ menu
        val forYouOnHome = home.binding.Y
        waitFor { ids(forYouOnHome).isNotEmpty() }
        val id = ids(forYouOnHome)[0]
        home.binding.D0.performClick()
        val seeMore = HomeScreens.opened(ListingActivity::class.java)
        val list = seeMore.findViewById<RecyclerView>(R.id.rv)!!
        waitFor { id in ids(list) }

        // the home's card: once the server has the mark, the app fetches the list, then reloads the home list
        clickChild(forYouOnHome, ids(forYouOnHome).indexOf(id), R.id.iv_dot_menu)
        ShadowLooper.idleMainLooper()
        val menu = home.childFragmentManager.fragments.filterIsInstance<ListingDotMenuDialog>().single()
        assertFalse(menu.binding.switchButton.isChecked)
        // Only requests made after this point count; drop(from) cuts off everything earlier.
        val from = backend.requests.size
        menu.binding.switchButton.performClick()
        val reload = "api/search/homepage/recommendlist_v2"
        val fetch = "api/user/notinterested/listingids"
        waitFor { reload in backend.requests.drop(from) }
        // Takes the requests after the mark call. The first one that is either the fetch or the
        // reload must be the fetch, so the list is fetched before the home list reloads. For
        // example, [not_interested, listingids, recommendlist_v2] gives listingids.
        val afterMark = backend.requests.drop(from).dropWhile { it != "api/listing/info/not_interested" }
        assertEquals(fetch, afterMark.firstOrNull { it == fetch || it == reload })
        assertTrue(id in stored() && hidden(id))
        restartApp()
        waitFor { hidden(id) }

        // the see-more card, drawn before the mark, opens its menu with the switch on; turning it off undoes the mark
        clickChild(list, ids(list).indexOf(id), R.id.iv_dot_menu)
        ShadowLooper.idleMainLooper()
        val again = seeMore.supportFragmentManager.fragments.filterIsInstance<ListingDotMenuDialog>().single()
        // The switch starts on because the menu reads the hidden state when it opens, not when the
        // card was drawn.
        assertTrue(again.binding.switchButton.isChecked)
        again.binding.switchButton.performClick()
        waitFor { id !in stored() && !hidden(id) }

        // a mark the server does not take is followed by no fetch of the list
        backend.route("api/listing/info/not_interested") { throw Backend.Failure(500, "Try again later") }
        clickChild(list, ids(list).indexOf(id), R.id.iv_dot_menu)
        ShadowLooper.idleMainLooper()
        val refused = backend.requests.size
        seeMore.supportFragmentManager.fragments.filterIsInstance<ListingDotMenuDialog>().single().binding.switchButton.performClick()
        waitFor { "api/listing/info/not_interested" in backend.requests.drop(refused) }
        // Gives the app 300 ms in which it could still send a fetch, so the next assert is not
        // passing only because it ran early.
        Thread.sleep(300)
        assertFalse(fetch in backend.requests.drop(refused))
        restartApp()
        // After a restart the server's list does not contain the id, so the listing is shown
        // again.
        waitFor { !hidden(id) }
    }
}
