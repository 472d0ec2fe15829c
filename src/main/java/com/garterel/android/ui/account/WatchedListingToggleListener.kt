/*
 * Saves all notification settings, behind a loading dialog, when the watched-listing checkbox
 * changes.
 */
package com.garterel.android.ui.account

import android.widget.CompoundButton

internal class WatchedListingToggleListener(private val activity: NotificationActivity) :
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
