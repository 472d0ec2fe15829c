/*
 * Lets the user set a new password: a tap on the confirm view checks the trimmed input against a
 * password pattern and, if it matches, sends it to AccountViewModel.changePassword and shows a
 * loading dialog. The view model replies through two LiveData streams observed in initData:
 * actionDone hides the dialog, and profileMsg posts a PASSWORD_CHANGE event, shows any returned
 * message and closes the screen.
 */
package com.garterel.android.ui.account

import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.utils.AnalyticsTracker
import app.binding.FormRowBinding
import org.greenrobot.eventbus.EventBus
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class ChangePasswordActivity : BaseActivity() {

    lateinit var changePasswordBinding: FormRowBinding

    lateinit var accountViewModel: AccountViewModel

    override fun getLayout(): Any {
        changePasswordBinding = FormRowBinding.inflate(layoutInflater)
        return changePasswordBinding.root
    }

    override fun initData() {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        // Runs for every profileMsg value, posting the event and finishing even when the message
        // is null or empty.
        accountViewModel.profileMsg.observe(this, {
            EventBus.getDefault().post(MessageEvent(MessageType.PASSWORD_CHANGE))
            if (!it.message.isNullOrEmpty()) {
                val toastMessage = ToastMessage()
                toastMessage.text = it.message
                Toaster.show(toastMessage)
            }
            finish()
        })
        accountViewModel.actionDone.observe(this, {
            dismissLoadingDialog()
        })
    }

    override fun initView() {
        with(ImmersionBar.with(this, false)) {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            applyStatusBar(this, R.color.app_main_color, false)
        }

        changePasswordBinding.icon.setOnClickListener { finish() }
        changePasswordBinding.text.setOnClickListener {
            changePasswordBinding.input.text?.trim()?.takeIf { it.isNotEmpty() }?.run {
                // The trimmed text must contain a digit, a lowercase letter, an uppercase letter
                // and a character outside A-Z, a-z and 0-9, have no whitespace and be 8 to 24
                // characters long; for example Abcdef1! passes while abcdef1! fails because it has
                // no uppercase letter.
                if (!matches("((?=.*[0-9])(?=.*[a-z]))((?=.*[A-Z])(?=.*[A-Z]))(?=.*[^A-Za-z0-9])(?=\\S+$).{8,24}".toRegex())) {
                    val toastMessage = ToastMessage()
                    toastMessage.text = getString(R.string.invalid_password)
                    Toaster.show(toastMessage)
                    return@setOnClickListener
                }
            }?:run {
                val toastMessage = ToastMessage()
                toastMessage.text = getString(R.string.invalid_password)
                Toaster.show(toastMessage)
                return@setOnClickListener
            }


            // Reads and trims the field again, so the value sent is the one that was just checked.
            accountViewModel.changePassword(changePasswordBinding.input.text.toString().trim())
            showLoadingDialog()
        }
        changePasswordBinding.clearIcon.setOnClickListener { changePasswordBinding.input.text = null }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("change_password")
    }
}
