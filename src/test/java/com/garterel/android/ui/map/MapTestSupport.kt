package com.garterel.android.ui.map

import org.robolectric.shadows.ShadowLooper

/** Waits (up to 10 s, idling the main looper) until read answers, and returns the answer. */
fun <T> awaitValue(read: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (read() == null && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return read() ?: throw AssertionError("no answer")
}
