/*
 * Tests that deep links, push payloads and push tokens reaching MainActivity are held until the
 * page calls bridge.ready, and are then handed to it as cb.* scripts. After ready, new ones go
 * straight through, and none is sent twice. The tests also check that the bridge's getToken
 * answers the page's callback, and that openUrl and share start activities. sendNewToken feeds a
 * token through MessagingService. Every check first runs settle so that work hopping through
 * threads has reached the WebView, and takeScripts clears what it returns, so each assertion sees
 * only scripts produced since the previous read.
 */
package com.garterel.android.hybrid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.garterel.android.MainActivity
import com.garterel.android.service.MessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class HybridLinksAndPushTest {

    /** A new push token, delivered as the platform delivers it to MessagingService. */
    private fun sendNewToken(token: String) {
        // Creating the service and calling startCommand makes its onStartCommand receive this
        // intent with flags 0 and start id 1.
        val event = Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)
        Robolectric.buildService(MessagingService::class.java, event).create().startCommand(0, 1)
    }

    @Test
    fun linkPushAndTokenWaitForReadyThenReachThePage() {
        // One launch intent carries both a deep link as its data and push extras, so a single
        // start tests both queued paths.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("garterel://listing/123"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("type", "msg").putExtra("title", "Price drop")
        val controller = startHybrid(intent)
        val activity = controller.get()
        sendNewToken("tok-1")
        settle()
        // Even after settling, no cb. script may reach the page while it has not said ready.
        assertEquals(emptyList<String>(), activity.takeScripts().filter { it.startsWith("cb.") })

        activity.bridge.ready()
        settle()
        val scripts = activity.takeScripts()
        assertTrue(scripts.toString(), scripts.contains("cb.uri('garterel://listing/123')"))
        assertTrue(scripts.toString(), scripts.contains("cb.onNewToken('tok-1')"))
        // single() also fails if the push was sent more than once.
        val msg = scripts.single { it.startsWith("cb.msg(") }
        assertTrue(msg, msg.contains("\"title\":\"Price drop\"") && msg.contains("\"type\":\"msg\""))
        // Exactly one cb.uri shows that the launch link was not sent a second time at ready.
        assertEquals(1, scripts.count { it.startsWith("cb.uri(") })

        // back from the share sheet: nothing is sent again
        controller.pause().stop().restart().start().resume()
        settle()
        // The scripts were drained above, so any cb. script here would be a resend caused by the
        // lifecycle round trip.
        assertEquals(emptyList<String>(), activity.takeScripts().filter { it.startsWith("cb.") })
    }

    @Test
    fun afterReadyAppLinkAndPushBundlesGoStraightThrough() {
        val controller = startHybrid()
        val activity = controller.get()
        activity.bridge.ready()
        settle()
        activity.takeScripts()

        // A "data" bundle with type applinks is expected to arrive as cb.deeplink with the
        // bundle's uri.
        val applink = Bundle().apply { putString("type", "applinks"); putString("uri", "https://homes.example/x") }
        controller.newIntent(Intent().putExtra("data", applink))
        // A "data" bundle with type msg is expected to arrive as cb.msg, whose JSON includes its
        // id.
        val push = Bundle().apply { putString("type", "msg"); putString("id", "7") }
        controller.newIntent(Intent().putExtra("data", push))
        // a link arriving while the screen is open: paused, handed the intent, resumed
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("garterel://listing/9"))).resume()
        sendNewToken("tok-2")
        // Another pause and resume follow the token, and settle then lets everything queued reach
        // the page before it is read.
        controller.pause().resume()
        settle()

        val scripts = activity.takeScripts()
        // Comparing whole lists, not just checking that they contain the script, also proves that
        // each item arrived exactly once.
        assertEquals(scripts.toString(), listOf("cb.deeplink('https://homes.example/x')"), scripts.filter { it.startsWith("cb.deeplink(") })
        assertEquals(scripts.toString(), 1, scripts.count { it.startsWith("cb.msg(") && it.contains("\"id\":\"7\"") })
        assertEquals(scripts.toString(), listOf("cb.uri('garterel://listing/9')"), scripts.filter { it.startsWith("cb.uri(") })
        assertTrue(scripts.toString(), scripts.contains("cb.onNewToken('tok-2')"))
    }

    @Test
    fun pageAsksForTheTokenAndHandsOutLinks() {
        val activity = startHybrid().get()
        val bridge = activity.bridge
        bridge.ready()
        // The local token is set only around getToken, and finally clears it so later tests do not
        // see it.
        com.google.firebase.messaging.FirebaseMessaging.setLocalToken("tok-9")
        try {
            // The page passes a callback id; the answer is expected as cb["c1"] called with the
            // token string.
            bridge.getToken("c1")
            settle()
        } finally {
            com.google.firebase.messaging.FirebaseMessaging.setLocalToken(null)
        }
        assertTrue(activity.takeScripts().contains("cb[\"c1\"](\"tok-9\")"))

        bridge.openUrl("https://homes.example/blog")
        // openUrl is expected to start an activity whose data is the given address.
        assertEquals(Uri.parse("https://homes.example/blog"), shadowOf(activity).nextStartedActivity.data)
        bridge.share("https://homes.example/listing/1")
        // share is expected to wrap a text intent carrying the link in a system chooser.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://homes.example/listing/1",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
