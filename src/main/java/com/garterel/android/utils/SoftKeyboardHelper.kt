package com.garterel.android.utils

import android.app.Activity
import android.view.View
import com.garterel.android.ui.login.ViewStoreHolder

/**
 * Watches the activity window's visible height (KeyboardLayoutListener) to tell when the soft keyboard opens or
 * closes, and shows or hides the keyboard spacer of the sign-in dialog held by [onSoftKeyBoardChangeListener].
 */
class SoftKeyboardHelper(activity: Activity) {
    val view: View = activity.window.decorView

    /** Visible height at the last layout pass; 0 until the first one. */
    var lastHeight = 0

    var onSoftKeyBoardChangeListener: ViewStoreHolder? = null

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
    }
}
