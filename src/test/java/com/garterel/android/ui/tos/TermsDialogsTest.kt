/*
 * Opens the agreement and not-available dialogs the way a user reaches them: the Backend serves
 * one listing with a restricted status, a list is opened from the home screen, and the masked
 * button on that listing's card is tapped. One test accepts the agreement as a signed-in user and
 * checks it is recorded, the list reloads and the card unmasks. Another checks that a guest is
 * refused but can retry, and the last checks that the not-available dialog shows its text and
 * closes.
 */
package com.garterel.android.ui.tos

import com.garterel.android.testkit.*
import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import backend.Backend
import com.garterel.android.R
import com.garterel.android.model.HouseDetail
import com.garterel.android.ui.home.HomeScreens
import com.garterel.android.ui.home.ListingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The agreement and "not available" dialogs, opened from a listing card's mask as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class TermsDialogsTest {
    private lateinit var backend: Backend
    private lateinit var token: String
    /**
     * Kept as a field because the agreement test reads the list again after the dialog closes.
     */
    private lateinit var list: ListingActivity

    @Before
    fun start() {
        backend = Backend().start()
        token = guestToken(backend)
    }

    @After
    fun stop() = backend.stopWhenQuiet()

    /**
     * The stand-in serves L1008 with [public] (-5: agreement required, -7: not available); the home's
     * "Recommended for you" see-more list shows it, and its card's [mask] button is tapped.
     */
    private fun tapMask(public: Int, mask: Int): Dialog {
        // The listing object is changed in place inside the Backend's data, so the next request
        // for it sees the new status and terms source.
        val listing = backend.data.getAsJsonArray("listings").map { it.asJsonObject }.first { it.get("id_listing").asString == "L1008" }
        listing.getAsJsonObject("list_status").addProperty("public", public)
        listing.addProperty("tos_source", "TRREB")
        val (_, home) = HomeScreens.openHome()
        home.binding.D0.performClick()
        list = HomeScreens.opened(ListingActivity::class.java)
        assertTrue(waitUntil { list.normalAdapter.data.isNotEmpty() })
        // The card is found by listing id rather than assuming its position in the list.
        val row = list.normalAdapter.data.indexOfFirst { (it as HouseDetail).id_listing == "L1008" }
        HomeScreens.clickChild(list.findViewById<RecyclerView>(R.id.rv)!!, row, mask)
        // Takes whichever dialog Robolectric saw shown last, so this must run right after the
        // click.
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun acceptingAnAgreementRecordsItOnTheServer() {
        // Mapping the guest token to an account signs this test's user in on the Backend.
        backend.tokens[token] = "alice@example.com"
        val dialog = tapMask(-5, R.id.tv_agreement_required) as TosDialog
        assertEquals("TRREB Terms of Use", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("Toronto Regional Real Estate Board"))
        // Counts list loads so far; a higher count later shows the list reloaded after acceptance.
        val loads = backend.requests.count { it == "api/search/homepage/recommendlist_v2" }
        dialog.findViewById<TextView>(R.id.tv_accept).performClick()

        // the list reloads once the server has recorded the agreement
        assertTrue(waitUntil { backend.requests.count { it == "api/search/homepage/recommendlist_v2" } > loads })
        assertFalse(dialog.isShowing)
        val user = backend.userOf(token)
        assertEquals("TRREB", user.getAsJsonArray("tos_accepted")[0].asString)
        // the board's card is no longer masked and opens its listing
        val row = { list.normalAdapter.data.indexOfFirst { (it as HouseDetail).id_listing == "L1008" } }
        assertTrue(waitUntil { row() >= 0 && !(list.normalAdapter.data[row()] as HouseDetail).isAgreementRequired })
        HomeScreens.clickChild(list.findViewById<RecyclerView>(R.id.rv)!!, row(), R.id.rl)
        assertTrue(nextScreen(list)!!.getStringExtra("web_view_url")!!.contains("L1008"))
    }

    @Test
    fun aGuestCannotAcceptAndCanTryAgain() {
        // No token is mapped here, so the accept is made as a guest.
        val dialog = tapMask(-5, R.id.tv_agreement_required) as TosDialog
        val agree = dialog.findViewById<TextView>(R.id.tv_accept)
        agree.performClick()

        assertTrue(waitUntil { latestToast() == "Please sign in" })
        assertTrue(agree.isEnabled)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun theVowDialogShowsTheListingsTermsAndCloses() {
        val dialog = tapMask(-7, R.id.tv_not_available) as VowTosDialog

        val title = dialog.findViewById<TextView>(R.id.tv_title)
        assertTrue(waitUntil { title.text.startsWith("Not available") })
        val close = dialog.findViewById<TextView>(R.id.tv_bottom_left_button)
        assertEquals("Close", close.text.toString())
        close.performClick()
        assertFalse(dialog.isShowing)
    }
}
