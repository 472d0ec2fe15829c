package com.garterel.android.ui.login

import com.garterel.android.testkit.*
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.garterel.android.ui.account.openAccountTab
import com.garterel.android.ui.account.shownDialog
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.signup.SignUpActivity
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The sign-in dialog as the sign-up screen opens it ("Already have an account? Sign in"), country codes loaded. */
fun openLoginDialog(): Pair<SignUpActivity, LoginFragment> {
    val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
    activity.binding.tvSignIn.performClick()
    ShadowLooper.idleMainLooper()
    val login = activity.loginFragment!!
    waitUntil { login.countryNames.isNotEmpty() }
    return activity to login
}

/** The sign-in dialog as a guest gets it on the main screen's Account tab, country codes loaded. */
fun openLoginFromAccountTab(): Pair<MainActivity, LoginFragment> {
    val (main, _) = openAccountTab()
    assertTrue(waitUntil { main.shownDialog<LoginFragment>() != null })
    val login = main.shownDialog<LoginFragment>()!!
    waitUntil { login.countryNames.isNotEmpty() }
    return main to login
}

/** Taps the row of a list popup of [activity] that shows [text]. */
fun pickFromPopup(activity: Activity, text: String) {
    waitUntil { findText(activity.window.decorView, text) != null }
    val row = findText(activity.window.decorView, text)!!
    var v: View = row
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    ShadowLooper.idleMainLooper()
}
