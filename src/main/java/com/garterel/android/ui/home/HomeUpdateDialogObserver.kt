/*
 * Shows the app update dialog at most once per fragment, guarded by updateDialogShown, and only
 * when an update is flagged and an activity is attached.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.InitApp
import com.garterel.android.views.HsAlertDialog

class HomeUpdateDialogObserver(private val homeFragment: HomeFragment) : Function1<InitApp, Unit> {

    override fun invoke(app: InitApp) {
        if (homeFragment.updateDialogShown) return

        if (app.update) {
            // A forced update passes an empty first label and false last; otherwise it passes
            // "Later" and true.
            var str = if (app.force_update) "" else "Later"

            if (homeFragment.activity != null) {
                val dialog = HsAlertDialog(
                    homeFragment.requireActivity(),
                    "GarteRel update",
                    app.update_message
                        ?: "There is a new version of GarteRel, please update now.",
                    str,
                    "Update",
                    HomeUpdateConfirmCallback(homeFragment, app),
                    !app.force_update
                )
                dialog.setCancelable(false)
                dialog.show()
            }
        }

        // The flag is set even when no dialog appeared, so later values return early.
        homeFragment.updateDialogShown = true
    }
}
