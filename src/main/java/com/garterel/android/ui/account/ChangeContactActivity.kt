/*
 * Lets the user replace a contact email or phone number in two steps: an entry section where a
 * code is requested, then a verify section where the code and the new value are submitted. The
 * is_email extra picks which form, labels, ViewModel calls and analytics page name are used.
 * Observers on AccountViewModel move the flow along: a profileMsg emission swaps the entry section
 * for the verify section, and an emailMsg emission returns RESULT_OK and closes. getLayout must
 * run before initView and initData, since both use the lateinit binding.
 */
package com.garterel.android.ui.account

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.binding.ChangeContactBinding
import app.click.CodeCompleteListener
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.CountrycodeX
import com.garterel.android.utils.AnalyticsTracker
import toast.ToastMessage
import toast.Toaster

class ChangeContactActivity : BaseActivity() {

    lateinit var binding: ChangeContactBinding
    lateinit var accountViewModel: AccountViewModel

    /**
     * Holds the code typed into verifyCodeView and changes only when its complete listener fires;
     * while it is empty, submit in either mode only shows a toast.
     */
    var contactValue = ""
    /**
     * Stays true until initView reads the is_email extra, so any code that runs before that sees
     * email mode.
     */
    var isEmail = true
    private val countrys = arrayListOf<String>()
    val countrycodes = arrayListOf<CountrycodeX>()

    override fun initData() {
        accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]
        // Only the phone form needs the country code list
        if (!isEmail) {
            showLoadingDialog()
            accountViewModel.getInitCountryCode()
        }

        accountViewModel.actionDone.observe(this) {
            // Every actionDone emission hides the loading dialog, whichever request produced it.
            dismissLoadingDialog()
        }
        // Every profileMsg emission moves the screen to the verify section, even one whose message
        // is null or empty; only a non-empty message is toasted.
        accountViewModel.profileMsg.observe(this) {
            it.message?.run {
                if (this != "") {
                    val toast = ToastMessage()
                    toast.text = this
                    Toaster.show(toast)
                }
            }
            binding.llEnter.visibility = View.GONE
            binding.llVerify.visibility = View.VISIBLE

        }
        accountViewModel.emailMsg.observe(this) {
            it.message?.run {
                if (this != "") {
                    val toast = ToastMessage()
                    toast.text = this
                    Toaster.show(toast)
                }
            }
            // The success result is set before closing whatever the message text, so the caller
            // gets RESULT_OK on any emailMsg emission.
            setResult(Activity.RESULT_OK)
            finish()
        }
        accountViewModel.countryCodes.observe(this) {
            // countrycodes and countrys are appended in the same order, so a dialog position
            // indexes both lists. Every emission replaces them.
            countrycodes.clear()
            countrys.clear()
            countrycodes.addAll(it.countrycode)
            it.countrycode.forEach { it1 -> countrys.add(it1.name) }
            // With an empty list the country code view keeps the text it had; otherwise the first
            // entry becomes the default selection.
            it.countrycode.getOrNull(0)?.let { first ->
                binding.tvCountryCode.text = first.countrycode
            }
        }
    }

    override fun initView() {
        // When the extra is missing, isEmail stays true and the email form is shown.
        isEmail = intent.getBooleanExtra("is_email", true)
        val email = intent.getStringExtra("email").orEmpty()

        // A non-empty email extra pre-fills the field and opens straight on the verify section,
        // skipping the send step.
        if (!TextUtils.isEmpty(email)) {
            binding.etEmail.setText(email)
            binding.tvSendTo.text = "Sent to $email"
            binding.llEnter.visibility = View.GONE
            binding.llVerify.visibility = View.VISIBLE
        }
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true).statusBarDarkFont(false)
            .statusBarColor(R.color.app_main_color).init()
        if (isEmail) {
            binding.tvTitle.text = "Change Contact Email"
            binding.tvDelete.text = "Delete Contact Email"
            binding.llPhone.visibility = View.GONE
            binding.rlEmail.visibility = View.VISIBLE
            binding.tvVerifySendTip.text = "We sent you a code to verify your email"
        } else {
            binding.tvTitle.text = "Change Contact Phone"
            binding.tvDelete.text = "Delete Contact Phone"
            binding.llPhone.visibility = View.VISIBLE
            binding.rlEmail.visibility = View.GONE
            binding.tvVerifySendTip.text = "We sent you a code to verify your phone"
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivDel.setOnClickListener {
            binding.etPhone.setText("")

        }
        binding.ivDelEmail.setOnClickListener {
            binding.etEmail.setText("")
        }
        // Only the active mode's field is checked and sent; the phone request uses the country
        // code text on screen, which is the first loaded entry or the one picked in the dialog.
        binding.tvSendCode.setOnClickListener {
            if (isEmail) {
                if (!TextUtils.isEmpty(binding.etEmail.text)) {
                    accountViewModel.changeContactSendCode(
                        binding.etEmail.text.toString()
                    )
                } else {
                    val toast = ToastMessage()
                    toast.text = "Email cannot be empty."
                    Toaster.show(toast)
                }
            } else {
                if (!TextUtils.isEmpty(binding.etPhone.text)) {
                    accountViewModel.changeContactSendCode(
                        countryCode = binding.tvCountryCode.text.toString(),
                        phoneNumber = binding.etPhone.text.toString()
                    )
                } else {
                    val toast = ToastMessage()
                    toast.text = "Phone cannot be empty."
                    Toaster.show(toast)
                }
            }
        }
        // Both the contact field and contactValue must be non-empty; the phone update also passes
        // the displayed country code as its third argument.
        binding.tvSubmit.setOnClickListener {
            if (isEmail) {
                if (!TextUtils.isEmpty(binding.etEmail.text) && !TextUtils.isEmpty(contactValue)) {
                    accountViewModel.updateEmail(
                        contactValue,
                        binding.etEmail.text.toString()
                    )
                } else {
                    val toast = ToastMessage()
                    toast.text = "Email and verification code cannot be empty."
                    Toaster.show(toast)
                }
            } else {
                if (!TextUtils.isEmpty(binding.etPhone.text) && !TextUtils.isEmpty(contactValue)) {
                    accountViewModel.updatePhoneNumber(
                        contactValue,
                        binding.etPhone.text.toString(),
                        binding.tvCountryCode.text.toString()
                    )
                } else {
                    val toast = ToastMessage()
                    toast.text = "Phone and verification code cannot be empty."
                    Toaster.show(toast)
                }
            }
        }
        // contactValue is updated only when the code view reports completion, so editing the code
        // afterwards keeps the old value until the view completes again.
        binding.verifyCodeView.setCompleteListener(object : CodeCompleteListener {
            override fun onComplete() {
                contactValue = binding.verifyCodeView.getText()
            }

        })
        // The item list is built from countrys on each click, so before the codes load the dialog
        // has no items; a picked position indexes countrycodes, which is filled in the same order.
        binding.tvCountryCode.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Country/Region")
                .setItems(countrys.toTypedArray()) { _, position ->
                    binding.tvCountryCode.text =
                        countrycodes[position].countrycode
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    override fun getLayout(): Any {
        // Assigns the lateinit binding that initView, the click handlers and the observers
        // dereference.
        binding = ChangeContactBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // The page name follows isEmail as it is when the activity resumes.
        if (isEmail) {
            AnalyticsTracker.EventLogger.logPageView("change_email")
        } else {
            AnalyticsTracker.EventLogger.logPageView("change_contact_phone")
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0x000000
    }
}
