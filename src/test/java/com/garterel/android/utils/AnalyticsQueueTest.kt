/*
 * Checks the analytics queue in the local database's collect table. HSLog.logEvent stores each
 * event at once, and nothing is uploaded before 5 s of main-looper time has passed. A successful
 * upload to the backend's collect route empties the table, while a refused one leaves the rows in
 * place. Upload progress is awaited in real time, because the polling loops sleep without idling
 * the looper.
 */
package com.garterel.android.utils

import backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DbManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalyticsQueueTest {
    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend().start()
        // The store outlives a test; events left by earlier tests' screens are not this test's.
        DbManager.database.value?.getCollectDao()?.let { it.deleteAll(it.getAll()) }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Gives 0 while the database is not open, so the counts compare as numbers.
     */
    private fun storedEvents() = DbManager.database.value?.getCollectDao()?.getAll()?.size ?: 0

    @Test
    fun eventsWaitForTheQuietDelayThenUploadAndEmptyTheTable() {
        // A baseline keeps the count checks true even if rows are present.
        val earlier = storedEvents()
        HSLog.logEvent("home", "click_banner", null)
        HSLog.logEvent("home", "click_search", null)
        assertEquals(earlier + 2, storedEvents())

        // Four seconds of looper time is not yet enough to trigger an upload.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS)
        assertTrue(backend.collected.isEmpty())

        // One more second reaches 5 s in all, which starts the upload.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        val end = System.currentTimeMillis() + 10_000
        while ((backend.collected.size < earlier + 2 || storedEvents() > 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertEquals(earlier + 2, backend.collected.size)
        assertEquals(0, storedEvents())
    }

    @Test
    fun eventsTheCollectHostRefusesStayStoredForTheNextUpload() {
        backend.route("collect", null) // the collect host now answers 404 Not found
        HSLog.logEvent("home", "click_banner", null)
        val stored = storedEvents()

        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS)
        val end = System.currentTimeMillis() + 10_000
        while (!backend.requests.contains("collect") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        // Waits up to 2 s for the row count to change. An unchanged count when this ends means the
        // refused event was kept.
        val settled = System.currentTimeMillis() + 2_000
        while (storedEvents() == stored && System.currentTimeMillis() < settled) {
            Thread.sleep(20)
        }
        assertTrue(backend.requests.contains("collect"))
        assertEquals(stored, storedEvents())
    }
}
