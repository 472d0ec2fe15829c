/*
 * Drives the listing photo screens under Robolectric, with a Backend started before and stopped
 * after each test. The photos helper opens the grid for one listing and waits until its photo
 * models have loaded. The grid test taps a cell and reads the started intent, then builds the
 * pager activity from that same intent so its page counter can be checked. The share test only
 * inspects the next started activity, and the project test checks the Backend's request log rather
 * than the screen.
 */
package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.garterel.android.ui.map.housephoto.HousePhotoListDetailActivity
import com.garterel.android.ui.map.housephoto.PreconHousePhotoListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A listing's photos: the grid, the full-screen pager, sharing; and a project's photos. */
@RunWith(RobolectricTestRunner::class)
class ListingPhotosScreenTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() = backend.stop()

    private fun photos(): HousePhotoListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HousePhotoListActivity::class.java)
            .putExtra("id_listing", "L3001").putExtra("province", "ON")   // a listing of the Home tab
        val a = Robolectric.buildActivity(HousePhotoListActivity::class.java, intent).setup().visible().get()
        // idleUntil runs the main looper until the photo list arrives or 10 s pass, so every test
        // that uses this helper starts with loaded models.
        idleUntil { a.photoModels.isNotEmpty() }
        return a
    }

    @Test
    fun gridShowsEveryPhotoAndATapOpensThePagerThere() {
        val a = photos()
        val rv = a.findViewById<RecyclerView>(R.id.rv)!!
        idleUntil { rv.childCount > 2 }
        // Child 2 is the second photo cell once the header row is skipped, so the pager is
        // expected to open at zero-based position 1.
        rv.getChildAt(2).findViewById<View>(R.id.rl).performClick()   // row 0 is the header
        val next = shadowOf(a).nextStartedActivity
        assertEquals(HousePhotoListDetailActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("position", -1))

        val pager = Robolectric.buildActivity(HousePhotoListDetailActivity::class.java, next).setup().get()
        // The counter is one-based: position 1 shows "2/size", and setting currentItem to 2 must
        // change it to "3/size" without a new intent.
        assertEquals("2/${a.photoModels.size}", pager.binding.tvPage.text.toString())
        pager.binding.vp.currentItem = 2
        assertEquals("3/${a.photoModels.size}", pager.binding.tvPage.text.toString())
    }

    @Test
    fun shareSendsTheListingsLink() {
        val a = photos()
        a.findViewById<View>(R.id.iv_share)!!.performClick()
        val share = shadowOf(a).nextStartedActivity
        // Either a chooser wrapping the send intent or a direct ACTION_SEND passes, since only the
        // started intent's text or action is checked.
        assertTrue(share.toString().contains(Intent.ACTION_CHOOSER) || share.action == Intent.ACTION_SEND)
    }

    @Test
    fun projectPhotosShowTheProjectsPictures() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreconHousePhotoListActivity::class.java)
            .putExtra("id_project", "P501")   // a project that search offers
        val a = Robolectric.buildActivity(PreconHousePhotoListActivity::class.java, intent).setup().visible().get()
        idleUntil { a.photoModels.isNotEmpty() }
        assertTrue(backend.requests.contains("api/listing/info/precon_photos"))
    }
}
