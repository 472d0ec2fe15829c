package com.garterel.android.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garterel.android.ui.main.MainActivity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the home tab's job tests: a signed-in user, the app's screens as it opens them. */
object HomeScreens {
    fun signIn(backend: Backend): JsonObject {
        backend.tokens["t1"] = "alice@example.com"
        val store = MMKV.defaultMMKV()
        store.encode("access_token", "t1")
        store.encode("login_name", "alice@example.com")
        store.encode("province", "ON")
        return backend.data.getAsJsonArray("users")[0].asJsonObject
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            // The clock moves with the loop, so the search's 250 ms debounce and other delayed posts run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Opens the app's main screen and waits for the home tab to show its carousels. */
    fun openHome(): Pair<MainActivity, HomeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        waitUntil { home.isLoaded && home.binding.X.adapter?.itemCount ?: 0 > 0 }
        return main to home
    }

    /** The intent of the screen the last click started. */
    fun started(cls: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        assertNotNull("nothing was opened", intent)
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    /** The screen the last click started, created from the intent the app sent. */
    fun <T : Activity> opened(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    fun itemCount(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Clicks a child view of a list row the way BRVAH reports it. */
    fun clickChild(list: RecyclerView, position: Int, id: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val holder = list.findViewHolderForAdapterPosition(position) ?: error("row $position is not laid out")
        holder.itemView.findViewById<View>(id).performClick()
    }
}
