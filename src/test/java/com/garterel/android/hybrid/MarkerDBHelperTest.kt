/*
 * Tests the history table in markers.db through MarkerDBHelper and the map. A tapped listing is
 * stored under category listing with its id, and when it is drawn again it starts with its visited
 * icon. Rows older than seven days are deleted by work that runs ten seconds after a helper is
 * created. The second test sets a zone far from UTC to show that the age is judged against the UTC
 * times stored in the table.
 */
package com.garterel.android.hybrid

import android.os.Looper
import com.garterel.android.map.MarkerDBHelper
import com.garterel.android.map.MarkerTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class MarkerDBHelperTest {

    @Test
    fun aClickedListingIsKeptInMarkersDbAndDrawnAsVisited() {
        val activity = startHybrid().get()
        val bridge = activity.bridge
        bridge.ready()
        val listing = """[{"type":"marker","marker":"active","label":"$1.2M","ids":["L1"],"location":{"lat":43.65,"lon":-79.38}}]"""
        bridge.setListings(listing)
        bridge.setGoogleMapCenter("[43.65,-79.38]")
        settle()
        activity.takeScripts()

        // The camera was centred on the listing, so a tap at the centre of the map view hits its
        // marker.
        val (x, y) = activity.mapCentre()
        activity.tapMap(x, y)
        // The tap reports the listing's id to the page.
        assertTrue(activity.takeScripts().contains("cb.googleMapListings('L1')"))

        // The database file is opened read-only and apart from the helper, to check what was
        // actually stored.
        val db = android.database.sqlite.SQLiteDatabase.openDatabase(
            activity.getDatabasePath("markers.db").path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY)
        db.rawQuery("SELECT Category, ID FROM history", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("listing", it.getString(0))
            assertEquals("L1", it.getString(1))
        }
        db.close()

        // drawn again, the listing starts with its visited icon
        bridge.setListings(listing)
        settle()
        val tag = activity.googleMap.markers.single().tag as MarkerTag<*>
        // assertSame checks that the marker's first icon is the very visited icon object.
        assertSame(tag.visitedIcon, tag.initIcon)
    }

    @Test
    fun rowsOlderThanSevenDaysExpireTenSecondsAfterOpening() {
        val context = RuntimeEnvironment.getApplication()
        // a phone east of UTC; the rows carry UTC times as SQLite's CURRENT_TIMESTAMP writes them
        val zone = TimeZone.getDefault()
        // Tokyo is 9 hours ahead of UTC. The "recent" row is 166 hours old, 2 hours inside the
        // 168-hour week, so comparing local times with UTC rows would misjudge which rows are
        // expired.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            // use closes the seeding helper before the helper under test opens.
            MarkerDBHelper(context).use { seed ->
                for ((id, age) in listOf("old" to "-8 days", "recent" to "-166 hours")) {
                    seed.writableDatabase.execSQL("INSERT INTO history (Category, ID, CreatedTime) VALUES (?, ?, datetime('now', ?))",
                        arrayOf("listing", id, age))
                }
            }
            val helper = MarkerDBHelper(context)
            // The old row is still there right after opening, so nothing is removed immediately.
            assertTrue(helper.has(MarkerDBHelper.CATEGORY_LISTING, "old"))

            // Running the main looper 10 seconds ahead fires the delayed clean-up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            assertFalse(helper.has(MarkerDBHelper.CATEGORY_LISTING, "old"))
            assertTrue(helper.has(MarkerDBHelper.CATEGORY_LISTING, "recent"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
