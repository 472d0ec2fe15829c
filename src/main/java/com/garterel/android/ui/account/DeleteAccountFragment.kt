/*
 * Shows a full-width dialog anchored to the bottom of the screen that asks for the account
 * password before deleting the account. The submit button stays gray and inert until the password
 * field has text. A click then shows the loading dialog and passes the password to
 * AccountViewModel.userDeleteAccount. The fragment observes the view model's actionState and
 * profileMsg to either hand off to AppGlobalStateManager.logout or close the loading dialog and
 * this dialog.
 */
package com.garterel.android.ui.account

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.AccountBinding2
import com.garterel.android.R
import com.garterel.android.base.BaseDialogFragment
import com.garterel.android.model.MsgRes
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import helper.DialogHelper

class DeleteAccountFragment : BaseDialogFragment() {

    lateinit var binding: AccountBinding2
    lateinit var viewModel: AccountViewModel

    /**
     * Gates ActionClickListener. The gray and red colors are only visual, and the click listener
     * is attached either way, so this flag is what stops a submit with an empty password.
     */
    var submitEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the DialogFullScreen style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        val root = inflater.inflate(R.layout.dialog_delete_account, container, false)
        binding = AccountBinding2.bind(root)
        val sourceString =
            "Once you delete the account, there is no going back, please be certain.<br><br>" + "Enter your <strong>password</strong> to confirm"
        // Html.fromHtml renders the br tags as line breaks and the strong tag as bold text.
        binding.tvDelTip.text = Html.fromHtml(sourceString)

        binding.tvSubmit.setOnClickListener(ActionClickListener(this))

        // Starts in the disabled look because the password field is empty when the view is
        // created.
        binding.tvSubmit.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        binding.tvSubmit.setTextColor(resources.getColor(R.color.color_gray))
        submitEnabled = false

        binding.ivShowEye.setOnClickListener(ToggleActionClickListener(this))

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               // Reads the EditText's current text rather than s. For example, typing "a" switches
               // the button to red and enables it, and deleting it again returns the button to
               // gray and disables it.
               if(binding.etPassword.text.isNotEmpty()){
                   binding.tvSubmit.setBackgroundResource(R.drawable.shape_10radius_red_fill)
                   binding.tvSubmit.setTextColor(resources.getColor(R.color.color_white))
                  submitEnabled = true
               }else{
                   submitEnabled = false
                   binding.tvSubmit.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
                   binding.tvSubmit.setTextColor(resources.getColor(R.color.color_gray))
               }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        // Observed with the fragment as owner. DELETE_ACCOUNT hands control to
        // AppGlobalStateManager.logout without dismissing here. DELETE_ACCOUNT_FAIL closes both
        // the loading dialog and this dialog.
        viewModel.actionState.observe(this) { action ->
            if (action == ActionState.DELETE_ACCOUNT) {
                AppGlobalStateManager.logout(requireActivity())
            } else if (action == ActionState.DELETE_ACCOUNT_FAIL) {
                dismissLoadingDialog()
                dismiss()
            }
        }
        // Any message posted to profileMsg closes both dialogs, whatever its content.
        viewModel.profileMsg.observe(this) { msg ->
            dismissLoadingDialog()
            dismiss()
        }

        dialog?.setCanceledOnTouchOutside(true)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes this fragment's dialog to DialogHelper.release whenever the dialog is dismissed.
        this.dialog?.let { DialogHelper.release(this, it) }
        // The loading dialog is closed here only while the fragment is attached to an activity.
        if (activity != null) dismissLoadingDialog()
    }

    override fun onStart() {
        super.onStart()
        // Window attributes are set in onStart, once the dialog's window exists, giving a
        // full-width, content-height panel at the bottom.
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = 0.7f //蒙层透明度
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params?.gravity = Gravity.BOTTOM //底部出现
        window?.attributes = params
    }

    private class ActionClickListener constructor(private val target: DeleteAccountFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (target.submitEnabled) {
                // Shows the loading dialog only while attached. The request is sent even if no
                // loading dialog is present.
                if (target.activity != null) target.loadingDialog.value?.show()
                val password = target.binding.etPassword.text.toString()
                target.viewModel.userDeleteAccount(
                    target.requireContext(),
                    password
                )
            }
        }
    }

    private class ToggleActionClickListener constructor(private val target: DeleteAccountFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val password = target.binding.etPassword
            // Switch between hidden and plain password text
            if (password.transformationMethod is PasswordTransformationMethod) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor back to the end of the password after the transformation method
            // changes.
            password.setSelection(password.text.length)
        }
    }

    private fun onDeleteResult(res: MsgRes) {

        LoginFragment.logout(activity)

        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
