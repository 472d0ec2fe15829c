/*
 * Builds the account screen. createView inflates the binding, obtains AccountViewModel and
 * observes two of its LiveData streams. Each time the page becomes visible, the stored access
 * token is sent to the view model. The tokenCheck result then either opens the login page, when
 * there is no user, or fills in the profile text, language label, premium badge, agent row and
 * live chat row. A langMsg emission restarts MainActivity in a fresh task. Binding and view model
 * are lateinit, so createView must run before initImmersionBar, lazyLoad or onVisibilityChanged
 * touch them.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.AccountBinding
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.base.BaseFragment
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.LanguageManager
import com.tencent.mmkv.MMKV
import page.PageCallbacks
import toast.Toaster
import toast.ToastMessage
import toaststyle.ToastStyle
import logging.Logger2
import java.util.Locale

/**
 * A simple [Fragment] subclass.
 *
 */
class AccountFragment : BaseFragment(), PageCallbacks {
    lateinit var accountBinding: AccountBinding
    lateinit var accountViewModel: AccountViewModel

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun tag(): String {
        return "account"
    }

    override fun initImmersionBar() {
        // Sets the navigation bar colour and hands topBar to ImmersionBar as the title bar so it
        // sits below the status bar; this reads accountBinding, so it depends on createView having
        // run.
        ImmersionBar.with(this, false).navigationBarColor(R.color.navigation_bar_color)
            .titleBar(accountBinding.topBar).init()
    }


    override fun initView(view: View) {

    }


    override fun initListener() {

    }

    override fun lazyLoad() {
        // Each row gets its own listener built from this fragment and 0; listeners are attached
        // here rather than in initListener.
        accountBinding.aboutLayout.setOnClickListener(AccountMenuListener(this, 0))
        accountBinding.feedbackLayout.setOnClickListener(ActionClickListener(this, 0))
        accountBinding.languageLayout.setOnClickListener(AccountMenuClickListener(this, 0))
        accountBinding.recommendLayout.setOnClickListener(RecommendClickListener(this, 0))
        accountBinding.watchedLayout.setOnClickListener(AccountMenuClickListener2(this, 0))
        accountBinding.careerLayout.setOnClickListener(AccountViewClickListener(this, 0))
        accountBinding.profileLayout.setOnClickListener(AccountSectionClickListener(this, 0))
        accountBinding.shareLayout.setOnClickListener(ProfileClickListener(this, 0))

    }


    override fun createView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        accountBinding = AccountBinding.inflate(inflater, container, false)

        // Any emission, whatever its value, relaunches MainActivity as the only activity in a new
        // task; overridePendingTransition(0, 0) removes the switch animation.
        accountViewModel.langMsg.observe(this) {
            startActivity(Intent(activity, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            activity?.overridePendingTransition(0, 0);
        }

        accountViewModel.tokenCheck.observe(this) { token ->
            Logger2.log("accountFragment accountViewModel.checkToken.observe...." + token.appUser)
            // A response without appUser is treated as signed out; any exception from showing the
            // login page is printed and swallowed.
            if (token.appUser == null) {

                activity?.apply {
                    try {
                        LoginFragment.Companion.show(requireActivity())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                MMKV.defaultMMKV().decodeInt("multilingual")
                MMKV.defaultMMKV().decodeInt("multilingual")
                    // The ternary maps the locale test to a code: English gives "en_US", so this
                    // first check fails and the else branch shows "English"; any other locale
                    // gives "zh_CN" and shows "中文".
                    val languageCode =LanguageManager.getLocale() == Locale.ENGLISH
                if ("zh_CN".equals( if (languageCode)  "en_US" else "zh_CN")) {
                    accountBinding.languageText.text = "中文"
                } else {
                    MMKV.defaultMMKV().decodeInt("multilingual")
                    MMKV.defaultMMKV().decodeInt("multilingual")
                    val languageCode =LanguageManager.getLocale() == Locale.ENGLISH
                    if ("en_US".equals(if (languageCode)  "en_US" else "zh_CN" ) ) {
                        accountBinding.languageText.text = "English"
                    }
                }


                // Missing fields become empty strings, which clears the text from an earlier
                // response.
                accountBinding.emailText.text = token.appUser?.email ?: ""
                accountBinding.nameText.text = token.appUser?.name ?: ""
                accountBinding.phoneText.text = token.appUser?.phonenumber ?: ""

                // Only the value 1 shows the badge; 0, other numbers or null hide it.
                if (token.appUser?.premium_active == 1) {
                    accountBinding.premiumText.visibility = View.VISIBLE
                } else {
                    accountBinding.premiumText.visibility = View.GONE
                }

                if (token.agent != null) {
                    accountBinding.myAgentLayout.visibility = View.VISIBLE
                } else {
                    accountBinding.myAgentLayout.visibility = View.GONE
                }
                // The listener is rebuilt on every emission, so it always holds the latest token,
                // even while the row is hidden.
                accountBinding.myAgentLayout.setOnClickListener(
                        MyAgentClickListener(
                                token,
                                this
                        )
                )
                // Values other than 0 or 1, including null, leave the row's visibility and
                // listener as an earlier response set them.
                if (token.appUser?.display_live_chat == 0) {
                    accountBinding.liveChatLayout.visibility = View.GONE
                } else if (token.appUser?.display_live_chat == 1) {
                    accountBinding.liveChatLayout.setOnClickListener(AccountClickListener(this, 0))
                    accountBinding.liveChatLayout.visibility = View.VISIBLE
                }
            }
        }
        return accountBinding.root
    }


    /**
     * Always returns true, consuming the back press, and shows a toast while attached. The offset
     * converts 20 dp to pixels, rounding by adding 0.5: at density 2.75 that is 55.5, which
     * becomes 55.
     */
    override fun onBackPressed(): Boolean {
        if (isAdded && activity != null) {
            val message="Live chat failed to load."
            if (message != ""){
                val toast : ToastMessage = ToastMessage().apply {
                    text = message
                    style = ToastStyle(
                        R.layout.toast_success_view,
                        (Resources.getSystem().displayMetrics.density * 20 + 0.5f).toInt()
                    )
                }
                Toaster.show(toast)
            }
        }
        return true
    }

    override fun onStateChanged(state: Boolean) {

    }

    override fun onNewIntent(intent: Intent?) {

    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Logs a page view and re-checks the token on every transition to visible, not only the
        // first.
        super.onFragmentVisibilityChanged(visible)
        if (visible) {

            //检查access_token
            AnalyticsTracker.EventLogger.logPageView("account")
            val mmkv = MMKV.defaultMMKV();
            val accessToken = mmkv.decodeString("access_token")
            // A missing or empty token skips the check, so tokenCheck never fires and the screen
            // keeps its last state.
            if (TextUtils.isEmpty(accessToken)) {
                return
            }
            if (accessToken != null) {
                accountViewModel.checkAccessToken(accessToken)
            }
        }
    }


}
