package com.garterel.android.utils

import android.app.Activity
import android.view.View
import com.garterel.android.ui.login.ViewStoreHolder

/**
 * Watches the activity's visible height: a drop of more than 200 px means the soft keyboard came
 * up, a rise of as much that it went away. KeyboardLayoutListener does the comparing and tells the
 * listener's screen.
 */
class SoftKeyboardHelper(activity: Activity) {
    /** The activity's root view, whose visible frame shrinks while the keyboard is up. */
    val view: View = activity.window.decorView

    /** The visible height at the last change; 0 until the first layout pass. */
    var lastHeight = 0

    var onSoftKeyBoardChangeListener: ViewStoreHolder? = null

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
    }
}
