/*
 * Checks the availability report the hybrid screen sends its page, with https requests to
 * maps.googleapis.com answered or refused by a JVM-wide URL handler. installGoogleAnswers
 * registers that handler, and each test sets the system property that picks the outcome.
 * reportAfterStart then starts the screen, marks the page ready and collects the cb.availablity
 * scripts. The handler reads the property when a connection connects, not when it is installed, so
 * one installation serves both tests.
 */
package com.garterel.android.hybrid

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * The sandbox has no network, so https connections to maps.googleapis.com are answered (or refused)
 * here, as the system property says; other https addresses keep the JDK's handler.
 */
private const val ANSWERS = "hybrid.test.googleAnswers"

/**
 * URL.setURLStreamHandlerFactory may be called only once per JVM, so a system property records
 * that it ran. The lock on System's class keeps two callers from both passing the check.
 */
private fun installGoogleAnswers() {
    synchronized(System::class.java) {
        if (System.getProperty("$ANSWERS.installed") != null) return
        // This URL is built before the factory is set, so it keeps the JDK's own https handler.
        // URL(jdk, spec) reuses that handler for any same-protocol address that is not
        // maps.googleapis.com.
        val jdk = URL("https://example.invalid/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection =
                    if (u.host != "maps.googleapis.com") URL(jdk, u.toString()).openConnection()
                    else object : HttpURLConnection(u) {
                        override fun connect() {
                            // A connection succeeds only while the property is exactly "true"; any
                            // other value, or none, makes connect throw as an unreachable host
                            // would.
                            if (System.getProperty(ANSWERS) != "true") throw IOException("no route to host")
                        }
                        override fun disconnect() {}
                        override fun usingProxy() = false
                    }
            }
        }
        System.setProperty("$ANSWERS.installed", "1")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebViewShadow::class])
class AvailablityTest {

    private fun reportAfterStart(googleAnswers: Boolean): List<String> {
        installGoogleAnswers()
        // This is set after installation on every call, so each test chooses its own outcome even
        // though the handler stays from an earlier test.
        System.setProperty(ANSWERS, googleAnswers.toString())
        val activity = startHybrid().get()
        Thread.sleep(200) // the check runs on its own thread
        // The report reaches the page only after ready, so ready comes after the check has had
        // time to finish.
        activity.bridge.ready()
        settle()
        // Only the availability callbacks are kept, so other scripts sent on ready do not affect
        // the assertions.
        return activity.takeScripts().filter { it.startsWith("cb.availablity(") }
    }

    @Test
    fun reportsGoogleApiWhenGoogleAnswers() {
        assertTrue(reportAfterStart(true).contains("cb.availablity('GOOGLE_API')"))
    }

    @Test
    fun reportsNothingWhenGoogleDoesNotAnswer() {
        assertTrue(reportAfterStart(false).contains("cb.availablity('')"))
    }
}
