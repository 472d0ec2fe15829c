/*
 * Robolectric tests that drive the two contact forms, the booking form and the agentless form,
 * against a local backend started before each test, and stop it only once it is quiet. Each test
 * opens a screen, waits for its data, opens the dialog and reads it. The submitting tests then
 * poll the lists the backend records under "contact_schedules" or "contact_messages" and check the
 * one form that arrived. The user JSON set on HSApp.hybridUser fills in the form, and the static
 * is reset after each test so it does not carry into the next one.
 */
package com.garterel.android.ui.listing

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.testkit.stopWhenQuiet
import com.garterel.android.testkit.waitUntil
import com.garterel.android.ui.account.MyAgentActivity
import com.garterel.android.ui.account.openAccountTab
import com.garterel.android.ui.account.opened
import com.garterel.android.ui.account.shownDialog
import com.garterel.android.ui.account.signIn
import com.garterel.android.ui.map.housephoto.HousePhotoListActivity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContactAgentTest {
    private lateinit var backend: Backend
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        backend = Backend().start()
    }

    @After
    fun stop() {
        HSApp.hybridUser = null
        backend.stopWhenQuiet()
    }

    /**
     * Polls every 20 ms for up to 10 s and drains the main looper on each pass, so replies and UI
     * work posted to it can run. The final assert checks the condition once more and fails the
     * test if it never became true.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    /**
     * Returns an empty list when the backend has recorded nothing under that key, so isEmpty
     * checks hold before any form was sent.
     */
    private fun sent(list: String): List<JsonObject> =
        backend.data.getAsJsonArray(list)?.map { it.asJsonObject } ?: emptyList()

    @Test
    fun bookingAShowingSendsTheTrimmedFormToTheServer() {
        // a signed-in user books a showing from the photo screen of L1001, a listing with an agent (Jane Doe, 77)
        backend.tokens["t-alice"] = "alice@example.com"
        MMKV.defaultMMKV().encode("access_token", "t-alice")
        MMKV.defaultMMKV().encode("login_name", "alice@example.com")
        // This user JSON is where the dialog's name and phone come from, as the asserts below
        // check.
        HSApp.hybridUser = "{\"name\":\"Alice Chen\",\"email\":\"alice@example.com\",\"phonenumber\":\"4165550101\"}"
        val intent = Intent(RuntimeEnvironment.getApplication(), HousePhotoListActivity::class.java)
            .putExtra("id_listing", "L1001").putExtra("province", "ON")
        activity = Robolectric.buildActivity(HousePhotoListActivity::class.java, intent).setup().visible().get()
        val button = activity.findViewById<TextView>(R.id.tv_right_btn)!!
        // The button text stays empty until the photos answer has arrived, so clicking earlier
        // would act on a screen without data.
        waitFor { button.text.isNotEmpty() }
        button.performClick()
        // Runs the posted dialog show, so the dialog can be found right after.
        ShadowLooper.idleMainLooper()
        val dialog = activity.shownDialog<ContactUsWithAgentDialog>()!!
        // a signed-in user's details are filled in; the message comes from the photos answer
        assertEquals("I would like to book a showing of 88 Harbour St #2305", dialog.binding.etMessage.text.toString())
        assertEquals("Alice Chen", dialog.binding.etName.text.toString())
        assertEquals("4165550101", dialog.binding.etContactPhone.text.toString())
        assertEquals(activity.getString(R.string.schedule_viewing), dialog.binding.tvSubmit.text.toString())

        // The message is padded with spaces on purpose; the server must get it trimmed, and the
        // checked box must arrive as "1".
        dialog.binding.etMessage.setText("  Saturday morning please  ")
        dialog.binding.cbVideoChat.isChecked = true
        dialog.binding.tvSubmit.performClick()

        waitFor { sent("contact_schedules").isNotEmpty() }
        val form = sent("contact_schedules").single()
        assertEquals("Alice Chen", form.get("name").asString)
        assertEquals("alice@example.com", form.get("email").asString)
        assertEquals("4165550101", form.get("phone").asString)
        assertEquals("Saturday morning please", form.get("message").asString)
        assertEquals("1", form.get("tour_via_video_chat").asString)
        assertEquals("L1001", form.get("id_listing").asString)
        assertEquals("L1001", form.get("ml_num").asString)
        assertEquals("77", form.get("id_agent").asString)
        assertEquals("alice@example.com", form.get("account").asString)
        // A booking goes only to the schedules endpoint.
        assertTrue(sent("contact_messages").isEmpty())
    }

    @Test
    fun theAgentlessFormOpensWithItsTrustBadgeAfterAnotherPhotoScreenClosed() {
        // the server asks for the trust badge on listings without an agent (the stand-in's photos answer, plus the flag)
        @Suppress("UNCHECKED_CAST")
        val routes = Backend::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(backend) as Map<String, Backend.Route>
        val photos = routes.getValue("api/listing/info/photos")
        // The new route answers what the old handler answers, with the badge flag added.
        backend.route("api/listing/info/photos") { call -> (photos.handle(call) as JsonObject).apply { addProperty("show_trustpilot", true) } }
        val open = { id: String ->
            val intent = Intent(RuntimeEnvironment.getApplication(), HousePhotoListActivity::class.java)
                .putExtra("id_listing", id).putExtra("province", "ON")
            Robolectric.buildActivity(HousePhotoListActivity::class.java, intent).setup().visible()
        }
        // the photos of L3001, then of L3003 over them; closing the second drops the badge view both shared
        activity = open("L3001").get()
        val button = activity.findViewById<TextView>(R.id.tv_right_btn)!!
        // Waits for the badge's web view to exist, because the check at the end depends on it
        // surviving the second screen.
        waitFor { button.text.isNotEmpty() && NoAgentJoinUsDialog.webView != null }
        val second = open("L3003")
        waitFor { second.get().findViewById<TextView>(R.id.tv_right_btn)!!.text.isNotEmpty() }
        // Drives the second screen through pause, stop and destroy, the path that tears down the
        // view both screens held.
        second.pause().stop().destroy()
        button.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.shownDialog<NoAgentJoinUsDialog>()!!
        assertEquals(View.VISIBLE, dialog.binding.webviewContainer.visibility)
    }

    @Test
    fun contactingMyAgentGoesToTheContactEndpoint() {
        // Ben has an agent; the Account tab's "My agent" row opens the agent's screen, whose
        // "Contact agent" row opens the form
        signIn(backend, "ben@example.com")
        val (main, tab) = openAccountTab()
        // This waitUntil returns whether the condition came true, so the assert fails the test if
        // the row never shows.
        assertTrue(waitUntil { tab.accountBinding.myAgentLayout.visibility == View.VISIBLE })
        tab.accountBinding.myAgentLayout.performClick()
        val myAgent = main.opened(MyAgentActivity::class.java)
        myAgent.findViewById<View>(R.id.ll_contact_agent)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = myAgent.shownDialog<ContactUsWithAgentDialog>()!!

        assertEquals(myAgent.getString(R.string.contact_agent), dialog.binding.tvSubmit.text.toString())
        // the clear button empties its field and hides once the field is empty
        dialog.binding.ivDelPhone.performClick()
        assertEquals("", dialog.binding.etContactPhone.text.toString())
        assertEquals(View.GONE, dialog.binding.ivDelPhone.visibility)

        // The message field keeps its default text and the phone is now empty, so the form goes
        // out with those values.
        dialog.binding.tvSubmit.performClick()

        waitFor { sent("contact_messages").isNotEmpty() }
        val form = sent("contact_messages").single()
        assertEquals("ben@example.com", form.get("email").asString)
        assertEquals("please contact me", form.get("message").asString)
        // With no listing behind this form, id_listing is sent empty and the video tour flag is
        // "0".
        assertEquals("", form.get("id_listing").asString)
        // The phone may be left out or sent empty; the fallback to "" accepts both.
        assertEquals("", form.get("phone")?.asString ?: "")
        assertEquals("0", form.get("tour_via_video_chat").asString)
        assertTrue(sent("contact_schedules").isEmpty())
    }
}
