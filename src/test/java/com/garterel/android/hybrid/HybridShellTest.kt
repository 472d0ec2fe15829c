/*
 * Tests the shell around the page. The WebView loads the home page above the map. Touches reach
 * the map only after bridge.activateGoogleMap and until the finger lifts. The back and forward
 * keys walk the WebView history. A geolocation prompt from the page is answered once the location
 * permission is granted. Each test starts its own screen, and the page is not marked ready.
 */
package com.garterel.android.hybrid

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.garterel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class HybridShellTest {

    @Test
    fun webViewLoadsHomePageOverTheMap() {
        val activity = startHybrid().get()
        val web = shadowOf(activity.webview)
        assertEquals(activity.getString(R.string.homepage), web.lastLoadedUrl)
        assertNotNull(activity.googleMap)
        // The WebView sits in webview_container, and map_container holds exactly one child, the
        // map's view.
        assertEquals(activity.webview.parent, activity.findViewById(R.id.webview_container))
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(R.id.map_container).childCount)
    }

    @Test
    fun touchesGoToTheMapAfterActivateUntilFingerUp() {
        val activity = startHybrid().get()
        // while the page draws an area, each tap that reaches the map adds a corner
        activity.bridge.gmapStartDraw()
        settle()
        val t = SystemClock.uptimeMillis()
        // before activation the tap goes to the web page only
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200f, 300f, 0))
        // Every event shares the down time t. Only the event time advances, by 50 ms per step.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200f, 300f, 0))
        settle()
        // No circle means the tap before activation never reached the map.
        assertEquals(0, activity.googleMap.circles.size)

        // the page asks for the map in the middle of a touch: the finger-down is replayed on the map
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 200f, 300f, 0))
        // Activation comes between down and up, so the map must receive the stored finger-down for
        // the tap to count.
        activity.bridge.activateGoogleMap()
        assertTrue(activity.active)
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200f, 300f, 0))
        settle()
        assertEquals(1, activity.googleMap.circles.size)
        // Lifting the finger ends activation, so the next touch goes to the page again.
        assertFalse(activity.active)
    }

    @Test
    fun backAndForwardWalkTheWebHistory() {
        val activity = startHybrid().get()
        val home = activity.getString(R.string.homepage)
        // the page navigated from the home page to a listing
        val web = Shadow.extract<RecordingWebViewShadow>(activity.webview)
        web.pushEntryToHistory(home)
        // After two pushes the current entry is the listing. Back moves to the home page, and
        // forward moves to the listing again.
        web.pushEntryToHistory("https://homes.example/listing/1")

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(home, activity.webview.url)
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_FORWARD, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FORWARD)))
        assertEquals("https://homes.example/listing/1", activity.webview.url)
        // nothing further forward: the key goes on to the activity
        assertFalse(activity.webview.canGoBackOrForward(1))
    }

    @Test
    fun geolocationPromptIsAnsweredAfterTheUserGrantsLocation() {
        val activity = startHybrid().get()
        var answer: Triple<String?, Boolean, Boolean>? = null
        // The callback records origin, allow and retain, so the answer can be compared after the
        // permission result.
        shadowOf(activity.webview).webChromeClient.onGeolocationPermissionsShowPrompt("https://homes.example") { o, allow, retain ->
            answer = Triple(o, allow, retain)
        }
        // The prompt is expected to trigger a runtime request for fine location only.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        // A granted result answers the page with its origin, allowed, and remembered.
        assertEquals(Triple("https://homes.example", true, true), answer)
    }
}
