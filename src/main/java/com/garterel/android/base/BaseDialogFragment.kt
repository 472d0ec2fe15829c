/*
 * Base DialogFragment that guards show and dismiss with a showing flag, so repeated calls do
 * nothing. In onStart, it lays the dialog out full-width at the bottom with 0.7 dim. A loading
 * dialog is created lazily from the host activity and dismissed when this dialog is dismissed.
 */
package com.garterel.android.base

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garterel.android.views.LoadingDialog
import helper.DialogHelper
import logging.Logger

open class BaseDialogFragment : DialogFragment() {
    /**
     * The lazy value is null if no activity is attached when it is first read.
     */
    val loadingDialog = lazy {
        activity?.let {
            LoadingDialog(it).apply {
                dimAmount = 0.7f
            }
        }
    }

    var showing = false

    final override fun show(manager: FragmentManager, tag: String?) {
        // A second show is ignored until dismissSafely or onDestroy clears the flag.
        if (showing) return
        showing = true
        super.show(manager, tag)
    }

    /** Callers' name for the guarded [show]. */
    fun showSafely(manager: FragmentManager, tag: String?) = show(manager, tag)

    /**
     * Does nothing if already dismissed.
     */
    fun dismissSafely() {
        if (!showing) return
        showing = false

        // The flag is already cleared, so a later dismissSafely call returns early.
        if (fragmentManager == null) {
            Logger.error("dismiss: $this not associated with a fragment manager.")
            return
        }
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        // The attributes are changed on the fetched object and then assigned back to the window,
        // so they take effect.
        attributes?.dimAmount = 0.7f
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

    final override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        this.dialog?.let { DialogHelper.handleDismiss(this, it) }

        if (activity != null) {
            // Reading value here creates the loading dialog if it was never used.
            loadingDialog.value?.dismiss()
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog.value?.isShowing == true) {
            loadingDialog.value?.dismiss()
        }
    }
}
