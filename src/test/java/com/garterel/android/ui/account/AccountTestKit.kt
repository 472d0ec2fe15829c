package com.garterel.android.ui.account

import com.garterel.android.testkit.*
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.garterel.android.R
import com.garterel.android.model.User
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The stand-in's stored user with this user id (null once deleted). */
fun Backend.user(id: Int): JsonObject? =
    data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it.get("user_id").asInt == id }

/**
 * Signs [email] in as the sign-in dialog leaves the app: the access token belongs to the user on
 * the stand-in, and the user is stored the way LoginFragment stores it.
 */
fun signIn(backend: Backend, email: String, token: String = "account-token"): String {
    backend.tokens[token] = email
    MMKV.defaultMMKV().encode("access_token", token)
    val user = backend.data.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("email").asString == email }
        .deepCopy().apply { remove("password") }
    MMKV.defaultMMKV().encode("user_json", user.toString())
    LoginFragment.SessionManager.saveUserInfo(Gson().fromJson(user, User::class.java))
    return token
}

/** The app from its main screen, on the Account tab, once the tab has loaded the user (or not). */
fun openAccountTab(): Pair<MainActivity, AccountFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.bottomNavigationView.selectedItemId = R.id.navigation_account
    val shown = { main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().firstOrNull { it.isResumed && it.userVisibleHint } }
    waitUntil { shown() != null }
    val tab = shown()!!
    return main to tab
}

/** The screen this activity (or fragment's activity) started last, created and resumed. */
fun <T : Activity> Activity.opened(cls: Class<T>): T {
    val intent: Intent = awaitScreen(this)!!
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** My profile, opened from the account tab's profile row. */
fun openMyProfile(): MyProfileActivity {
    val (main, tab) = openAccountTab()
    waitUntil { tab.accountBinding.nameText.text.isNotEmpty() }
    tab.accountBinding.profileLayout.performClick()
    val profile = main.opened(MyProfileActivity::class.java)
    waitUntil { profile.binding.tvName.text.isNotEmpty() }
    return profile
}

/** The last dialog fragment of this activity that is shown. */
inline fun <reified T> FragmentActivity.shownDialog(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

/** Taps the confirm button of the alert the app showed last (HsAlertDialog). */
fun confirmLatestAlert() {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    dialog.findViewById<TextView>(R.id.tv_positive)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
