/*
 * Collects user feedback and sends it through AccountViewModel.saveFeedback while a loading dialog
 * shows. When profileMsg emits, any returned message is shown as a toast and the screen closes,
 * and actionDone hides the dialog. The screen can also open the FAQ link from ServerContext.
 */
package com.garterel.android.ui.account

import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.utils.AnalyticsTracker
import app.binding.FeedbackBinding
import java.io.UnsupportedEncodingException
import toast.ToastMessage
import toast.Toaster
import unnamed.applyStatusBar

class FeedbackActivity : BaseActivity() {

    lateinit var feedbackBinding: FeedbackBinding

    lateinit var accountViewModel: AccountViewModel

    override fun getLayout(): Any {
        feedbackBinding = FeedbackBinding.inflate(layoutInflater)
        return feedbackBinding.root
    }

    override fun initData() {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        accountViewModel.profileMsg.observe(this, {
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

        feedbackBinding.faq.setOnClickListener {
            // An UnsupportedEncodingException thrown by goLink is swallowed, so in that case the
            // tap has no visible effect.
            try {
                ContentManager.goLink(
                    this@FeedbackActivity,
                    ServerContext().faq,
                    R.string.faq
                )
            } catch (ignored: UnsupportedEncodingException) {
            }
        }
        feedbackBinding.save.setOnClickListener {
            // Only non-blank text in et is sent; if the field is blank, the tap is ignored and no
            // message is shown.
            feedbackBinding.et.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.run {
                accountViewModel.saveFeedback(
                    if (feedbackBinding.et2.text.isNullOrEmpty()) feedbackBinding.et.text?.toString() else "${feedbackBinding.et2.text?.trim()}\n\n${feedbackBinding.et.text?.toString()}"
                )

                showLoadingDialog()
            }
        }
        feedbackBinding.close.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logPageView("give_us_feedback")
    }

}
