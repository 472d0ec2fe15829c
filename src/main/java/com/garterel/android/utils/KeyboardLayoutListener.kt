/*
 * Infers soft-keyboard visibility from changes in the visible window height on each layout pass.
 * It shows or hides the login screen's keyboard view through the owning helper, which stores
 * lastHeight.
 */
package com.garterel.android.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.garterel.android.ui.login.LoginFragment

class KeyboardLayoutListener(
    private val owner: SoftKeyboardHelper
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        owner.view.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rect.height()

        println("" + screenHeight)

        // The first pass only records a baseline; 0 means no height has been recorded yet.
        if (owner.lastHeight == 0) {
            owner.lastHeight = screenHeight
            return
        }

        if (owner.lastHeight != screenHeight) {
            // Example: a baseline of 2000 and a new height of 1200 give 800, so the view is shown;
            // going back to 2000 gives -800 and it is hidden. Changes of 200 or less leave
            // lastHeight unchanged. The listener's store must be a LoginFragment or the cast
            // throws.
            val heightDifference = owner.lastHeight - screenHeight

            // 判断键盘状态
            if (heightDifference > 200) {
                // 键盘弹起
                owner.onSoftKeyBoardChangeListener?.let {
                    (it.store as LoginFragment).binding.keyboardView.visibility = View.VISIBLE
                }
                owner.lastHeight = screenHeight // 更新高度，为后续判断做准备
            } else if (screenHeight - owner.lastHeight > 200) {
                // 键盘收起
                owner.onSoftKeyBoardChangeListener?.let {
                    (it.store as LoginFragment).binding.keyboardView.visibility = View.GONE
                }
                owner.lastHeight = screenHeight // 更新高度，为后续判断做准备
            }
        }
    }
}
