package page

import android.content.Intent

/** What a main-tab page answers to: back presses, state changes and new intents of its host. */
interface PageCallbacks {
    /** True when the page consumed the back press. */
    fun onBackPressed(): Boolean

    fun onStateChanged(state: Boolean)

    fun onNewIntent(intent: Intent?)
}
