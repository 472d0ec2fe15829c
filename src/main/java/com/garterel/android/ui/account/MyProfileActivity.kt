/*
 * Shows the signed-in user's profile and sends taps on its rows to the matching edit screens.
 * initData sets up observers on AccountViewModel and then calls loadAccessToken, which reads the
 * stored token from MMKV and asks the view model to check it. The tokenCheck result fills every
 * text field and decides which delete icons and premium row are visible. Removing an email or
 * phone runs through a confirm dialog, a loading dialog and a view-model call, and the reply
 * triggers another token check. onResume refreshes the same way, except on the first resume.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityMyProfileBinding
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV
import unnamed.applyStatusBar

class MyProfileActivity : BaseActivity() {

    /**
     * Starts true so the first onResume returns without a second token check on top of the one
     * initData makes; every later resume, such as coming back from an edit screen, reloads the
     * profile.
     */
    private var skipNextResume = true

    lateinit var accountViewModel: AccountViewModel

    val deleteAccountFragment by lazy { DeleteAccountFragment() }


    lateinit var binding: ActivityMyProfileBinding

    /**
     * binding is assigned only here, so this must run before initData or initView touch binding.
     */
    override fun getLayout(): Any {
        binding = ActivityMyProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        accountViewModel = ViewModelProvider(this)[AccountViewModel::class.java]

        // Each of these two observers hides one delete icon straight away, then reloads the token
        // so tokenCheck redraws all fields from fresh data.
        accountViewModel.statusMsg.observe(this) {

            binding.ivDelPhone.visibility = View.GONE

            loadAccessToken()
        }

        // Only closes the loading dialog that RemoveEmailListener or RemovePhoneListener opened.
        accountViewModel.actionDone.observe(this){
            dismissLoadingDialog()
        }

        accountViewModel.phoneMsg.observe(this) {

            binding.ivDelEmail.visibility = View.GONE

            loadAccessToken()
        }

        accountViewModel.tokenCheck.observe(this) {
            // A null emission throws here, before any view is updated.
            it!!

            // An icon shows only when its value is non-empty; for example, an email of null or ""
            // gives GONE.
            binding.ivDelEmail.visibility = if (TextUtils.isEmpty(it?.appUser?.email)) {
                View.GONE
            } else {
                View.VISIBLE
            }

            binding.ivDelPhone.visibility = if (TextUtils.isEmpty(it?.appUser?.phonenumber)) {
                View.GONE
            } else {
                View.VISIBLE
            }


            // Missing fields show as empty text rather than keeping the layout's placeholder.
            binding.tvName.text = it?.appUser?.name ?: ""
            binding.tvEmail.text = it?.appUser?.email ?: ""
            binding.tvPhoneNumber.text = it?.appUser?.phonenumber ?: ""
            binding.tvRegisterTime.text = it?.appUser?.create_date ?: ""
            binding.tvSignInUser.text = it?.appUser?.login_name ?: ""

            // The row appears only when premium_active is exactly 1; a null expiry date is put
            // into the string template as the text "null".
            if (it?.appUser?.premium_active == 1) {
                binding.llPremiumAccount.visibility = View.VISIBLE
                binding.tvPremiumAccount.text =
                    "Expired on ${it.appUser?.premium_expire_date}" ?: ""
            } else {
                binding.llPremiumAccount.visibility = View.GONE
            }
        }

        // Any profileMsg emission logs out and starts MainActivity; CLEAR_TASK together with
        // NEW_TASK removes the current task, so Back cannot return to this screen.
        accountViewModel.profileMsg.observe(this){
            LoginFragment.logout(this)

            startActivity(Intent(this, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        loadAccessToken()
    }

    private fun loadAccessToken() {
        val accessToken = MMKV.defaultMMKV().decodeString("access_token")


        // With no stored token, or an empty one, nothing is requested and the views keep their
        // current values.
        if(TextUtils.isEmpty(accessToken).not() && accessToken != null){
            accountViewModel.checkAccessToken(accessToken)
        }
    }

    override fun initView() {

        ImmersionBar.with(this, false).navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .applyStatusBar(R.color.app_main_color, false)


        binding.tvSignOut.setOnClickListener {
            accountViewModel.signOut()
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.llEmail.setOnClickListener {
            startActivity(Intent(this, ChangeContactActivity::class.java))
        }

        binding.llName.setOnClickListener {
            startActivity(Intent(this, ChangeNameActivity::class.java))
        }

        binding.llNotification.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }

        binding.llPassword.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }

        // Uses the same screen as the email row; only this row sends is_email=false, so the email
        // row relies on that screen's default.
        binding.llPhoneNumber.setOnClickListener {
            startActivity(Intent(this, ChangeContactActivity::class.java).putExtra("is_email", false))
        }

        binding.llSignInUser.setOnClickListener {
            startActivity(Intent(this, ChangeAccountActivity::class.java))
        }

        binding.llReferralCode.setOnClickListener {
            startActivity(Intent(this, ReferralCodeActivity::class.java))
        }


        // Confirming only opens DelAccountActivity; nothing is deleted from this screen.
        binding.llDelMyAccount.setOnClickListener {


            HsAlertDialog(this, "", "", "Cancel", "Delete Account", object : HsAlertDialog.ConfirmCallback {
                override fun onSuccess() {
                    startActivity(Intent(this@MyProfileActivity, DelAccountActivity::class.java))
                }
            }, true).show()



        }


        binding.llAgentInfo.setOnClickListener {
            startActivity(Intent(this, AgentInfoActivity::class.java))
        }


        binding.ivDelEmail.setOnClickListener {

            HsAlertDialog(this, "", "", "Cancel", "Delete Email", RemoveEmailListener(this), true).show()


        }

        binding.ivDelPhone.setOnClickListener {

            HsAlertDialog(this, "", "", "Cancel", "Delete Phone Number", RemovePhoneListener(this), true).show()

        }

        // The agent row shows only when the stored string is "1"; a missing key counts as "0".
        val isShowAgent = MMKV.defaultMMKV().decodeString("is_agent") ?: "0"
        if (isShowAgent == "1") {
            binding.llAgentInfo.visibility = View.VISIBLE
        } else {
            binding.llAgentInfo.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage("user_profile")

        if (skipNextResume) {
            skipNextResume = false
            return
        }
        loadAccessToken()
    }

    /**
     * Keeps the activity so the callback can show the loading dialog, which stays up until
     * actionDone emits.
     */
    class RemoveEmailListener(private val activity: MyProfileActivity) :
        HsAlertDialog.ConfirmCallback {
        override fun onSuccess() {
            activity.showLoadingDialog()

            activity.accountViewModel.removeEmail()
        }
    }

    /**
     * Same flow as RemoveEmailListener, but it calls removePhone.
     */
    class RemovePhoneListener(private val activity: MyProfileActivity) :
        HsAlertDialog.ConfirmCallback {
        override fun onSuccess() {
            activity.showLoadingDialog()

            activity.accountViewModel.removePhone()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
