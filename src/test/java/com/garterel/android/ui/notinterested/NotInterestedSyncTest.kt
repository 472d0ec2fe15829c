/*
 * Checks the start-up sync of not-interested marks against a test Backend. Each test seeds MMKV,
 * then calls the app's onCreate directly so its start-up work runs inside Robolectric, and waits
 * for background results. With a signed-in user, locally stored marks must merge with the server's
 * list and the local key must be removed; with no token, no not-interested request may be sent.
 */
package com.garterel.android.ui.notinterested

import backend.Backend
import com.garterel.android.HSApp
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotInterestedSyncTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls for up to 10 seconds, draining the main looper between checks so posted callbacks can
     * run. It returns silently on timeout, so each call is followed by its own assertion.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun startUpSyncSendsLocalMarksThenFetchesTheStoredList() {
        backend.tokens["t1"] = "alice@example.com"
        val store = MMKV.defaultMMKV()
        store.encode("access_token", "t1")
        store.encode("login_name", "alice@example.com")
        store.encode("not_interested_list", "[\"L2001\"]")

        (RuntimeEnvironment.getApplication() as HSApp).onCreate()

        waitUntil { NotInterestedRepository.notInterestedListings.containsAll(listOf("L1002", "L2001")) }
        assertTrue(NotInterestedRepository.notInterestedListings.containsAll(listOf("L1002", "L2001")))
        assertNull(store.decodeString("not_interested_list"))
    }

    @Test
    fun nothingIsSentWhenNoOneIsSignedIn() {
        MMKV.defaultMMKV().encode("not_interested_list", "[\"L2001\"]")

        (RuntimeEnvironment.getApplication() as HSApp).onCreate()
        // With nobody signed in there is no state change to poll for, so the test just gives
        // background work half a second before checking the request log.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()

        assertTrue(backend.requests.none { it.startsWith("api/user/notinterested") })
    }
}
