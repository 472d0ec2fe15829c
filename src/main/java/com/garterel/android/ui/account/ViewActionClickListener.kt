/*
 * Dispatches a click by `action` on a target held as View.OnCreateContextMenuListener. Most
 * actions close a screen, dismiss a popup or dialog, or clear a field. The last creates a
 * watchlist from the dialog's name input.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.home.ListingActivity
import com.garterel.android.ui.map.MapActivity
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.NewWatchListDialog
import com.garterel.android.ui.account.EditTextUtils.getTrimmedText

/**
 * Each target must match the type its action casts to, or the click throws ClassCastException.
 */
class ViewActionClickListener(
    val listener: View.OnCreateContextMenuListener,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (listener as AgentInfoActivity).run { finish() }
            1 -> (listener as ReferralCodeActivity).run { binding.etReferralCode.setText("") }
            2 -> (listener as ListingActivity).run { finish() }
            3 -> (listener as MapActivity).run { popWindowFilter.dismiss() }
            4 -> (listener as TosDialog).run {
                AnalyticsTracker.logger.logEvent("agreement_reject")
                dismiss()
            }
            else -> (listener as NewWatchListDialog).run {
                val name: String = getTrimmedText(binding.nameInput)
                // A name that is empty after trimming does nothing: no loading dialog and no
                // request.
                if (!TextUtils.isEmpty(name)) {
                    // The ?. skips showing the dialog when loadingDialog holds no value, but the
                    // request is still made.
                    loadingDialog.value?.show()
                    // mode is 1 once the public option has been chosen in
                    // AccountActionClickListener2.
                    watchedViewModel.addWatchlist(mode, name)
                }
            }
        }

    }

}
