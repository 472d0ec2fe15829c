/*
 * Prompts for an email address and reports it through AddEmailCallback once the shared
 * AccountViewModel emits a contact-code message. onCreate builds the view and both observers,
 * onStart registers them on the supplied lifecycle, and onStop removes them, so they act only
 * while the dialog is started.
 */
package com.garterel.android.ui.account

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import databinding.AddEmailDialogBinding

class AddEmailDialog(
    private val source: String?,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val lifecycle: LifecycleOwner,
    context: Context,
    val cb: AddEmailCallback
    ) : Dialog(context,) {
    val cancelable = true
    lateinit var accountViewModel: AccountViewModel
    private var contactCodeObserver: Observer<Any?>? = null
    private var actionDoneObserver: Observer<Any?>? = null
    /**
     * True while the next contactCodeMsg delivery is a replay of a value that already existed
     * before onStart.
     */
    private var skipStaleContactCode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Scoped to the supplied owner, so this dialog shares one AccountViewModel instance with
        // other users of that owner.
        accountViewModel = ViewModelProvider(viewModelStoreOwner)[AccountViewModel::class.java]
        val binding = AddEmailDialogBinding.bind(
            layoutInflater.inflate(R.layout.dialog_prompt_user_add_email, null, false)
        )
        setContentView(binding.root)
        binding.tvNotNow.setOnClickListener { dismiss() }
        binding.tvSendCode.setOnClickListener(AddEmailSubmitListener(binding, this))

        // Any new emission dismisses the dialog and hands over the trimmed field text. These observers
        // follow the supplied lifecycle while the dialog is shown.
        contactCodeObserver = Observer<Any?> {
            if (skipStaleContactCode) {
                skipStaleContactCode = false
                return@Observer
            }
            dismiss()
            cb.onEmailEntered(binding.etEmail.text.toString().trim())
        }

        actionDoneObserver = Observer<Any?> {
            binding.tvSendCode.isEnabled = true
        }

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        // LiveData hands a newly added observer its current value. For example, a message left
        // over from an earlier send sets this flag to true, so that replay is swallowed and only
        // the next emission dismisses the dialog. This must run before observe.
        skipStaleContactCode = accountViewModel.contactCodeMsg.value != null
        contactCodeObserver?.let { accountViewModel.contactCodeMsg.observe(lifecycle, it) }
        actionDoneObserver?.let { accountViewModel.actionDone.observe(lifecycle, it) }
    }

    override fun onStop() {
        // Removing the observers here stops a hidden dialog from dismissing itself or invoking the
        // callback.
        contactCodeObserver?.let { accountViewModel.contactCodeMsg.removeObserver(it) }
        actionDoneObserver?.let { accountViewModel.actionDone.removeObserver(it) }
        super.onStop()
    }

    interface AddEmailCallback {
        fun onEmailEntered(email: String)

        fun onCancel()
    }

    override fun show() {
        super.show()
        // A null source is written into the template as "null", which gives add_email_null.
        AnalyticsTracker.logger.logEvent("popup_show", "add_email_$source")
    }
}
