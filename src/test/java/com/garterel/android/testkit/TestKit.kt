package com.garterel.android.testkit

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import backend.Backend
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Idles the main looper until [condition] holds (network answers arrive on other threads); at most 10 s. */
fun waitUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    return condition()
}

/** Text of the last toast the app showed (its toasts carry their own view). */
fun latestToast(): String? {
    val view = ShadowToast.getLatestToast()?.view ?: return null
    return ((view as? TextView) ?: view.findViewById<TextView>(android.R.id.message))?.text?.toString()
}

/** A guest access token of the stand-in, as the app holds before anyone signs in. */
fun guestToken(backend: Backend, token: String = "guest-token"): String {
    backend.tokens[token] = ""
    MMKV.defaultMMKV().encode("access_token", token)
    return token
}

/** The first view under [root] showing [text]. */
fun findText(root: View, text: String): TextView? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** The next screen [activity] started (a permission request the app made in between is passed over). */
fun nextScreen(activity: android.app.Activity): android.content.Intent? {
    while (true) {
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        if (intent.component != null || intent.action == android.content.Intent.ACTION_CHOOSER
            || intent.action == android.content.Intent.ACTION_DIAL) return intent
    }
}

/** [nextScreen], waited for (the app may start it once an answer arrives). */
fun awaitScreen(activity: android.app.Activity): android.content.Intent? {
    var intent: android.content.Intent? = null
    waitUntil { if (intent == null) intent = nextScreen(activity); intent != null }
    return intent
}

/** Lets the app run for [millis] (to see that something does not happen). */
fun pause(millis: Long = 500) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/**
 * Stops the stand-in once the app has had its answers (no new request for 300 ms, at most 3 s), so
 * that no call of this test fails against a stopped server (a toast) while the next test starts.
 */
fun Backend.stopWhenQuiet() {
    val end = System.currentTimeMillis() + 3_000
    var seen = -1
    var since = System.currentTimeMillis()
    while (System.currentTimeMillis() < end) {
        if (requests.size != seen) {
            seen = requests.size
            since = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - since > 300) {
            break
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
    stop()
    // Calls the app made meanwhile fail now, in this test, rather than while the next one starts.
    pause(300)
    // A main-thread delivery that EventBus still has queued is dropped with this test's looper, and its poster would
    // then wait for it for ever: the next test gets a new bus.
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
}

/** A link to [url] that the user tapped in a web page. */
fun tappedLink(url: String): WebResourceRequest = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
