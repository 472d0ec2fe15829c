package com.garterel.android.ui.listing

import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.ui.notinterested.NotInterestedRepository
import com.garterel.android.ui.notinterested.NotInterestedStore
import com.garterel.android.ui.notinterested.NotInterestedViewModel
import com.tencent.mmkv.MMKV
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotInterestedTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
        backend.tokens["t-alice"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "t-alice")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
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

    private fun hidden(id: String) = NotInterestedStore.NotInterestedChecker.isNotInterested(id)

    private fun menuSwitchFor(id: String): Boolean {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = ListingDotMenuDialog().apply { arguments = android.os.Bundle().apply { putString("listingId", id) } }
        menu.show(activity.supportFragmentManager, "")
        ShadowLooper.idleMainLooper()
        return menu.binding.switchButton.isChecked
    }

    @Test
    fun markedListingStaysHiddenAcrossARestartAndUndoBringsItBack() {
        val listingModel = ListingModel()
        val notInterested = NotInterestedViewModel()

        listingModel.flagListingNotInterested("L1001", true)
        waitFor { backend.requests.contains("api/listing/info/not_interested") }
        notInterested.fetchNotInterestedListings()
        waitFor { hidden("L1001") }

        // the app starts again: the list is fetched from the server anew
        NotInterestedRepository.notInterestedListings.clear()
        (RuntimeEnvironment.getApplication() as HSApp).onCreate()
        waitFor { hidden("L1001") }
        assertTrue(menuSwitchFor("L1001"))

        listingModel.flagListingNotInterested("L1001", false)
        waitFor { backend.requests.count { it == "api/listing/info/not_interested" } == 2 }
        notInterested.fetchNotInterestedListings()
        waitFor { !hidden("L1001") }
        assertFalse(menuSwitchFor("L1001"))
    }

    @Test
    fun theMenuSwitchReportsItsNewStateToItsListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val changes = mutableListOf<Boolean>()
        val menu = ListingDotMenuDialog().apply {
            arguments = android.os.Bundle().apply { putString("listingId", "L1003") }
            notInterestedListener = object : ListingDotMenuDialog.NotInterestedListener {
                override fun onNotInterestedChanged(isChecked: Boolean) {
                    changes.add(isChecked)
                }
            }
        }
        menu.show(activity.supportFragmentManager, "")
        ShadowLooper.idleMainLooper()
        assertFalse(menu.binding.switchButton.isChecked)

        menu.binding.switchButton.performClick()
        menu.binding.switchButton.performClick()
        assertEquals(listOf(true, false), changes)
    }
}
