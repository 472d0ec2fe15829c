/*
 * Finishes a one-tap sign-up using the email and ID token from the launching intent. `getLayout`
 * builds the binding before `initView` reads it to wire the close, delete, next, agent checkbox,
 * province and board controls. `initData` registers observers on `SignUpModel` before calling
 * `agentboard()`. A successful `googleSignUpResult` stores the user JSON and sets `HSApp`. It
 * saves agent fields when `crackIsAgent` is "1", logs registration and saves user info. It then
 * posts an FCM-token reload and starts `MainActivity` in a cleared task. The nested select
 * listeners write the chosen board value and province back into this activity's fields and labels.
 */
package com.garterel.android.ui.onetap

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.click.ClickDispatcher
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.HSApp
import com.garterel.android.R
import com.garterel.android.base.BaseActivity
import com.garterel.android.model.AgentBoards
import com.garterel.android.model.AgentBoard
import com.garterel.android.model.Board
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.SignIn
import com.garterel.android.model.User
import com.garterel.android.ui.account.AccountActionClickListener2
import com.garterel.android.ui.account.ActionClickListener3
import com.garterel.android.ui.account.DispatchClickListener
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.account.PopupClickListener
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.main.MainActivity
import com.garterel.android.ui.signup.SignUpModel
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.selectlistdialog.SelectListDialog
import com.tencent.mmkv.MMKV
import app.binding.OneTapBinding
import org.greenrobot.eventbus.EventBus
import unnamed.applyStatusBar

class OneTapActivity : BaseActivity() {

    lateinit var binding: OneTapBinding

    lateinit var idToken: String

    lateinit var email: String

    lateinit var signupModel: SignUpModel

    override fun getLayout(): Any {
        binding = OneTapBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The `!!` calls throw if either extra is missing, so the launching intent must carry both
        // "email" and "id_token".
        email = intent.getStringExtra("email")!!
        idToken = intent.getStringExtra("id_token")!!

        val bar = ImmersionBar.with(this, false)
        bar.navigationBarColor(R.color.navigation_bar_color)
        bar.fitsSystemWindows(true)
        applyStatusBar(bar, R.color.app_main_color, false)

        binding.ivClose.setOnClickListener(ClickDispatcher(this,5))
        binding.ivDel.setOnClickListener(AccountActionClickListener2(this, 2))
        // Prefills the email field with the address from the intent.
        binding.etEmail.setText(email)
        binding.tvNext.setOnClickListener(ActionClickListener3(this, 3))
        binding.cbIsAgent.setOnCheckedChangeListener(OneTapCheckedChangeListener(this))
        binding.llProvince.setOnClickListener(PopupClickListener(this, 4))
        binding.llBoardName.setOnClickListener(DispatchClickListener(this, 3))

    }


    override fun initData() {
        signupModel = ViewModelProvider(this).get(SignUpModel::class.java)

        signupModel.googleSignUpResult.observe(this, Observer<SignIn> { signIn ->
            val json = Gson().toJson(signIn.hybridUser)
            // `Gson.toJson` of a null `hybridUser` gives the text "null", not a Kotlin null.
            // `fromJson` then returns null for that text, so `HSApp.user` becomes null and
            // `appUser` falls back to a new `User()`.
            EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", json ?: "")
            HSApp.hybridUser = json
            val user = Gson().fromJson(json, User::class.java)
            HSApp.user = user
            signIn.appUser = user ?: User()

            // Agent details are stored only once
            if (crackIsAgent == "1" && MMKV.defaultMMKV().decodeString("crack_is_agent") != "1") {
                EstCompletionYearLabelConverter.saveString("crack_is_agent", "key", "crack_is_agent", crackIsAgent)
                EstCompletionYearLabelConverter.saveString(
                    "cracking_brokerage_name",
                    "key",
                    "cracking_brokerage_name",
                    brokerageName ?: ""
                )
                EstCompletionYearLabelConverter.saveString("crack_board_name", "key", "crack_board_name", boardName ?: "")
                EstCompletionYearLabelConverter.saveString(
                    "crack_licensed_province",
                    "key",
                    "crack_licensed_province",
                    province ?: ""
                )
            }

            // A null or empty `referral_code` takes the else branch, so the event carries no
            // "referral" argument.
            if (!TextUtils.isEmpty(signIn.appUser.referral_code)) {
                AnalyticsTracker.logEvent2("registration_success", "onetap", "referral")
            } else {
                AnalyticsTracker.logEvent2("registration_success", "onetap")
            }

            LoginFragment.saveUserInfo(signIn.appUser)
            EventBus.getDefault().post(MessageEvent(MessageType.RELOAD_FCM_TOKEN))
            val intent =
                Intent(this@OneTapActivity, MainActivity::class.java)
            // `CLEAR_TASK` only works together with `NEW_TASK`. `MainActivity` becomes the task
            // root, so Back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        })

        // Any emitted value, true or false, dismisses the loading dialog.
        signupModel.requestDone.observe(this, Observer<Boolean> { b: Boolean ->
            dismissLoadingDialog()
        })

        // Caches the latest boards so later selection dialogs can use them without another
        // request.
        signupModel.agentBoards.observe(
            this,
            Observer<AgentBoards> { agentBoards: AgentBoards? ->
                this.agentBoards = agentBoards
            })

        // Called after the observers are registered, so the response is delivered to the
        // `agentBoards` observer.
        signupModel.agentboard()
    }


    /**
     * Stays null until the `agentBoards` LiveData emits.
     */
    var agentBoards: AgentBoards? = null


    /**
     * Only the value "1" makes the sign-up observer write the agent fields, so the default "0"
     * skips them.
     */
    var crackIsAgent: String = "0"
    var boardValue: String = ""
    var brokerageName: String = ""
    var province: String = ""
    var boardName: String = ""

    /**
     * Keeps the selected board's `value` for later use and shows its `text` to the user.
     */
    class BoardSelectListener(private val activity: OneTapActivity) :
        SelectListDialog.OnSelectListener<Board> {
        override fun onItemSelected(selectItem: Board) {
            val item = selectItem

            activity.boardValue = item.value

            activity.binding.tvBoardSelectName.text = item.text
        }
    }

    /**
     * Stores the province code in `province` and shows the readable `province_text`.
     */
    class ProvinceSelectListener(private val activity: OneTapActivity) :
        SelectListDialog.OnSelectListener<AgentBoard> {
        override fun onItemSelected(selectItem: AgentBoard) {
            val agentBoard = selectItem

            activity.province = agentBoard.province

            activity.binding!!.tvSelectProvince.text = agentBoard.province_text
        }
    }

    companion object {

        const val DEFAULT_INT = 0
    }


    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, so returning to this screen counts again.
        AnalyticsTracker.logPageView("sign_up_onetap")
    }

}
