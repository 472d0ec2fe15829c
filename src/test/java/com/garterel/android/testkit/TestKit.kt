package com.garterel.android.testkit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.tencent.mmkv.MMKV
import java.time.Duration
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
