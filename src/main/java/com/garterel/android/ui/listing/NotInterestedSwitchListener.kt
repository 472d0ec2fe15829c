/*
 * Forwards each switch toggle to the dialog's notInterestedListener, read at the moment of the
 * toggle, and does nothing while that listener is null.
 */
package com.garterel.android.ui.listing

import com.garterel.android.views.SwitchButton

class NotInterestedSwitchListener(private val dialog: ListingDotMenuDialog) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, checked: Boolean) {
        val notInterestedListener = dialog.notInterestedListener
        notInterestedListener?.onNotInterestedChanged(checked)
    }
}
