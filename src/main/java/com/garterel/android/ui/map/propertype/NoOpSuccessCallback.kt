/*
 * Confirm callback that does nothing, for alerts that only need dismissing.
 */
package com.garterel.android.ui.map.propertype

import com.garterel.android.views.HsAlertDialog

class NoOpSuccessCallback : HsAlertDialog.ConfirmCallback {
    override fun onSuccess() = Unit
}
