/*
 * Saves all notification settings, behind a loading dialog, when the recommend checkbox changes.
 */
package com.garterel.android.ui.account

import android.widget.CompoundButton

class RecommendToggleListener(private val activity: NotificationActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Skips changes made in code, which leave the view unpressed.
        if (buttonView != null && !buttonView.isPressed) return
        activity.showLoadingDialog()
        activity.saveNotificationSettings()
    }
}
