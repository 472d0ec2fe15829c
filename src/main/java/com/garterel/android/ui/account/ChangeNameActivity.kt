/*
 * Edits the user's last name with a text field, a clear button, a close button and a submit
 * button, all taken from the ObjectPhotoCallback binding. Submitting an empty field only shows a
 * toast; any other value is passed to ChangeNameClickListener along with the clicked view. Every
 * profileMsg emission from AccountViewModel toasts its non-empty message and closes the screen.
 */
package com.garterel.android.ui.account

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.watched.ObjectPhotoCallback
import com.garterel.android.utils.AnalyticsTracker
import toast.ToastMessage
import toast.Toaster

class ChangeNameActivity : BaseActivity() {

    lateinit var changeNameBinding: ObjectPhotoCallback
    lateinit var accountViewModel: AccountViewModel

    override fun initData() {
        accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        // The activity finishes on every emission, even when the message is null or empty.
        accountViewModel.profileMsg.observe(this){
            it.message?.run {
                if (this != ""){
                    val toast = ToastMessage()
                    toast.text = this
                    Toaster.show(toast)
                }
            }
            finish()

        }

        accountViewModel.actionDone.observe(this) {
            dismissLoadingDialog()
        }
    }

    /**
     * The binding's loader, transformation and holder views are cast to ImageView and TextView
     * while the listeners are set up, so a layout that gives them other types throws
     * ClassCastException here.
     */
    override fun initView() {
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true).statusBarDarkFont(false)
            .statusBarColor(R.color.app_main_color).init()

        (changeNameBinding.loader as ImageView).setOnClickListener { finish() }

        (changeNameBinding.transformation as ImageView).setOnClickListener{
            (changeNameBinding.watchItem as EditText).setText("")
        }
        (changeNameBinding.holder as TextView).setOnClickListener{
            // watchItem is cast to EditText here as in the clear handler, and any other view type
            // throws ClassCastException. An empty value only shows a toast; any other is saved.
            if(TextUtils.isEmpty((changeNameBinding.watchItem as EditText).text))
            {
                val toast = ToastMessage()
                toast.text = "Last name cannot be empty."
                Toaster.show(toast)
            } else ChangeNameClickListener(this).onClick(it)
        }
    }
    override fun getLayout(): Any {
        // This must run before initView, which dereferences changeNameBinding.
        changeNameBinding = ObjectPhotoCallback.inflate(layoutInflater)
        return changeNameBinding.root
    }


    override fun onResume() {
        super.onResume()
        AnalyticsTracker.EventLogger.logPageView("change_name")
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0x000000
    }
}
