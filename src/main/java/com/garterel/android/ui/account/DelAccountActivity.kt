/*
 * Confirms account deletion: the user must type the exact word delete before a tap on the action
 * view calls AccountViewModel.deleteSelf and shows a loading dialog. When profileMsg emits, the
 * user is logged out and the app restarts at MainActivity, while actionDone only hides the dialog.
 */
package com.garterel.android.ui.account

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.utils.AnalyticsTracker
import app.binding.InputRowBinding
import unnamed.applyStatusBar

class DelAccountActivity : BaseActivity() {

    lateinit var binding: InputRowBinding

    lateinit var accountViewModel: AccountViewModel

    override fun getLayout(): Any {
        binding = InputRowBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        accountViewModel.actionDone.observe(this, {
            dismissLoadingDialog()
        })
        accountViewModel.profileMsg.observe(this, {
            // Logs out first, then clears the whole task and starts MainActivity as a new task, so
            // no screen from the deleted session stays on the back stack.
            LoginFragment.logout(this)

            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        })
    }

    override fun initView() {
        with(ImmersionBar.with(this, false)) {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            applyStatusBar(this, R.color.app_main_color, false)
        }

        binding.icon.setOnClickListener { finish() }
        binding.text.setOnClickListener {
            // The comparison neither trims nor ignores case, so input such as Delete, or delete
            // followed by a space, does nothing.
            if (binding.input.text.toString() == "delete") {
                accountViewModel.deleteSelf()
                showLoadingDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("delete_account")
    }
}
