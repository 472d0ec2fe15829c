/*
 * Reacts to the accept tap in the terms dialog: it logs the acceptance event, disables the
 * binding's first text, and runs launchTosAgreement with the dialog and binding in a coroutine.
 */
package com.garterel.android.ui.tos

import android.view.View
import com.garterel.android.utils.AnalyticsTracker
import app.binding.TwoTextBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AgreeClickListener(
    private val binding: TwoTextBinding,
    private val tosDialog: TosDialog,
): View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.logEvent("agreement_accept")
        binding.firstText.isEnabled = false
        var scope: CoroutineScope = tosDialog.scope
        // Null when the dialog's scope has no Job, and in that case the dialog's scope is kept as
        // is.
        val job = scope.coroutineContext[Job]
        // A finished or cancelled scope can no longer launch, so a fresh one is used instead
        if (job != null && !job.isActive || job != null && job.isCancelled) {
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
        scope.launch { launchTosAgreement(tosDialog, binding) }
    }

}
