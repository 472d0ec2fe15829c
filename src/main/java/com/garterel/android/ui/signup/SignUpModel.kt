/*
 * A ViewModel that runs the sign-up, sign-in, Google account, terms-of-service and lookup requests
 * through NetClient's API service and publishes each result in a LiveData field for the screen to
 * observe. Each public action hands a suspend request function and callbacks to launchRequest, and
 * the success callbacks post the response to the matching field. Several flows share requestDone
 * as their completion signal, so an observer of it cannot tell which request finished. The
 * password and Google sign-in paths also save the returned user as JSON and copy it into
 * HSApp.hybridUser and HSApp.user before posting.
 */
package com.garterel.android.ui.signup

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.AgentBoards
import com.garterel.android.model.AgentCracking
import com.garterel.android.model.CountryCode
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.GoogleSignRes
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.RequestGoogleSignup
import com.garterel.android.model.SignIn
import com.garterel.android.model.TosModel
import com.garterel.android.model.User
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.account.EstCompletionYearLabelConverter

/**
 * Holds no state besides the LiveData fields, so the posted values survive configuration changes
 * for as long as the ViewModel lives.
 */
class SignUpModel : ViewModel() {

    /**
     * Only forwards its arguments in order to sendVerificationCode; the sendCode wrapper supplies
     * empty strings for the email, phone and country code when callers omit them.
     */
    suspend fun sendCodeRequest(
        email: String,
        pass: String,
        phoneNumber: String,
        countryCode: String,
        name: String
    ): NetResponse<MsgRes> {
        return NetClient.apiService.sendVerificationCode(
            email,
            pass,
            phoneNumber,
            countryCode,
            name
        )
    }

    /**
     * postValue rather than setValue is used because launchRequest may run these callbacks off the
     * main thread; if several values are posted before dispatch, observers see only the last one.
     */
    private fun onSendCodeSuccess(msgRes: MsgRes) {
        sendCodeResult.postValue(msgRes)
    }

    private fun onSendCodeDone() {
        requestDone.postValue(true)
    }

    suspend fun sendTempPasswordRequest(): NetResponse<MsgRes> {
        return NetClient.apiService.sendTempPassword(EmptyRequestBody())
    }

    suspend fun refreshSignInRequest(): NetResponse<MsgRes> {
        // Sends two fixed arguments and takes nothing from the caller, so each refresh makes the
        // same request.
        return NetClient.apiService.refreshSignIn("biometric", "trreb_timeout")
    }

    suspend fun setTosRequest(
        sources: List<String>,
    ): NetResponse<MsgRes> {
        return NetClient.apiService.setTos(sources)
    }

    private fun onSetTosSuccess(msgRes: MsgRes) {
        signUpResult.postValue(msgRes)
    }

    private fun onSetTosDone() {
        requestDone.postValue(true)
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so null, "" and the default all become
     * "normal" while "expired" is sent as is; the !! is reached only when the value is non-empty
     * and therefore non-null.
     */
    suspend fun signInRequest(
        email: String,
        pass: String,
        phoneNumber: String,
        countryCode: String,
        reLoginType: String? = null
    ): NetResponse<SignIn> {
        // An empty login type is sent as "normal"
        return NetClient.apiService.signIn(
            email,
            pass,
            phoneNumber,
            countryCode,
            if (TextUtils.isEmpty(reLoginType)) "normal" else reLoginType!!
        )
    }

    /**
     * Runs after a successful password sign-in and must finish the saves before posting, so
     * observers reading HSApp.user already see the new user.
     */
    private fun onSignInSuccess(signIn: SignIn) {
        val hybridUser = signIn.hybridUser
        // If hybridUser is null, Gson writes the literal null, which parses back to null, so
        // appUser below falls back to an empty User().
        val userJson = Gson().toJson(hybridUser)
        EstCompletionYearLabelConverter.saveString(
            "user_json",
            "key",
            "user_json",
            userJson ?: ""
        )
        HSApp.hybridUser = userJson
        // Round-trips the JSON into User so the app-wide user and the response's appUser are built
        // from the same stored text.
        val parsedUser = Gson().fromJson(userJson, User::class.java)
        HSApp.user = parsedUser
        signIn.appUser = parsedUser ?: User()
        signInResult.postValue(signIn)
    }

    suspend fun googleSignInRequest(
        reLoginType: String?,
        credential: String,
    ): NetResponse<GoogleSignRes> {
        // Fixes the platform argument to "android" and applies the same empty-to-"normal" rule for
        // the re-login type as signInRequest.
        return NetClient.apiService.signInWithGoogle(
            "android",
            credential,
            if (TextUtils.isEmpty(reLoginType)) "normal" else reLoginType!!
        )
    }

    /**
     * The cracking_ parameters fill the nested AgentCracking block, while the unprefixed ones go
     * into the top-level request fields.
     */
    suspend fun googleSignUpRequest(
        cracking_is_agent: String? = null,
        cracking_licensed_province: String? = null,
        cracking_board_name: String? = null,
        cracking_brokerage_name: String? = null,
        credential: String? = null,
        pass: String? = null,
        referral_code: String? = null,
        is_agent: String? = null,
        licensed_province: String? = null,
        board_name: String? = null,
        brokerage_name: String? = null,
    ): NetResponse<SignIn> {
        // The nested block is built only when cracking_is_agent is exactly "1"; "0", "" or null
        // send a null block, and inside a built block missing province, board or brokerage values
        // become "".
        val agentCracking = if (cracking_is_agent == "1") {
            AgentCracking(
                cracking_is_agent,
                cracking_licensed_province ?: "",
                cracking_board_name ?: "",
                cracking_brokerage_name ?: ""
            )
        } else {
            null
        }
        return NetClient.apiService.signUpWithGoogle(
            RequestGoogleSignup(
                id_token = credential,
                pass = pass,
                referral_code = referral_code,
                is_agent = is_agent,
                licensed_province = licensed_province,
                board_name = board_name,
                brokerage_name = brokerage_name,
                cracking = agentCracking,
            )
        )
    }

    /**
     * Each request type posts into its own field, except that requestDone is shared by several
     * flows as a completion flag.
     */
    val sendCodeResult = MutableLiveData<MsgRes>()
    val signUpResult = MutableLiveData<MsgRes>()
    val signInResult = MutableLiveData<SignIn>()

    val countryCode = MutableLiveData<CountryCode>()
    val tempPasswordResult = MutableLiveData<MsgRes>()
    val googleSignInResult = MutableLiveData<GoogleSignRes>()
    val googleSignUpResult = MutableLiveData<SignIn>()
    val agentBoards = MutableLiveData<AgentBoards>()
    val tos = MutableLiveData<TosModel>()
    val requestDone = MutableLiveData<Boolean>()
    val loginDone = MutableLiveData<Boolean>()
    val refreshSignInResult = MutableLiveData<MsgRes>()

    /**
     * The empty defaults let a caller sign up with either email or phone by leaving the other one
     * blank.
     */
    fun sendCode(email: String = "", pass: String, phoneNumber: String = "", countryCode: String = "", name: String) {
        launchRequest(
            { sendCodeRequest(email, pass, phoneNumber, countryCode, name) },
            ::onSendCodeSuccess,
            { onSendCodeDone() },
        )
    }

    /**
     * Unlike the other actions, this passes named onFailure and finally callbacks, so failure and
     * completion are handled separately.
     */
    fun signIn(email: String = "", pass: String, phoneNumber: String = "", countryCode: String = "", reLoginType: String) {
        launchRequest(
            { signInRequest(email, pass, phoneNumber, countryCode, reLoginType) },
            ::onSignInSuccess,
            onFailure = { onSignInLoginDone() },
            finally = { onSignInDone() }
        )
    }

    fun signup(
        code: String,
        email: String = "",
        pass: String,
        phoneNumber: String = "",
        countryCode: String = "",
        name: String,
        is_agent: String,
        referral_code: String,
        licensed_province: String,
        board_name: String,
        brokerage_name: String,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?
    ) {
        // The code is moved to the second argument because signUpRequest expects the email first;
        // extra1 to extra4 are forwarded unchanged after brokerage_name.
        launchRequest(
            { signUpRequest(email, code, pass, phoneNumber, countryCode, name, is_agent, referral_code, licensed_province, board_name, brokerage_name, extra1, extra2, extra3, extra4) },
            { onSignUpResponse(it) },
            { signUpDone() }
        )
    }

    fun setTos(sources: List<String>) {
        launchRequest(
            { setTosRequest(sources) },
            ::onSetTosSuccess,
            { onSetTosDone() }
        )
    }

    fun getTos() {
        // Passes callback objects built around this ViewModel instead of lambdas, so they can post
        // into its fields.
        launchRequest({ getTosRequest() }, GetTosSuccess(this), GetTosRequestDone(this))
    }

    /**
     * Passes no completion callback, so this request never sets requestDone and screens must watch
     * agentBoards directly.
     */
    fun agentboard() {
        launchRequest(
            { NetClient.getApiService().getAgentBoards(EmptyRequestBody()) },
            { agentBoards.postValue(it) }
        )
    }

    fun getInitCountryCode() {
        launchRequest(
            { NetClient.getApiService().getCountryCodes() },
            { countryCode.postValue(it) },
            { requestDone.postValue(true) }
        )
    }

    fun googleSignIn(credential: String, reLoginType: String) {
        launchRequest(
            { googleSignInRequest(reLoginType, credential) },
            { data ->
                // Persist the signed-in user and mirror it into the app-wide state
                val user = data.hybridUser
                // Repeats the steps of onSignInSuccess but posts into googleSignInResult; any
                // change to how the user is stored must be made in all three places.
                val json = Gson().toJson(user)
                EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", json ?: "")
                HSApp.hybridUser = json
                val appUser = Gson().fromJson(json, User::class.java)
                HSApp.user = appUser
                data.appUser = appUser ?: User()
                googleSignInResult.postValue(data)
            }
        )
    }

    fun googleSignUp(
            credential: String,
            pass: String,
            is_agent: String,
            referral_code: String,
            licensed_province: String,
            board_name: String,
            brokerage_name: String,
            extra1: String?,
            extra2: String?,
            extra3: String?,
            extra4: String?
        ) {
        // extra1 to extra4 fill the four cracking_ parameters in order, so extra1 must be "1" for
        // the nested agent block to be sent.
        launchRequest(
            { googleSignUpRequest(extra1, extra2, extra3, extra4, credential, pass, referral_code, is_agent, licensed_province, board_name, brokerage_name) },
            { data ->
                // Persist the signed-in user and mirror it into the app-wide state
                val user = data.hybridUser
                val json = Gson().toJson(user)
                // Stores the Google sign-up user under the same keys as the other sign-in paths,
                // replacing any previous user.
                EstCompletionYearLabelConverter.saveString("user_json", "key", "user_json", json ?: "")
                HSApp.hybridUser = json
                val appUser = Gson().fromJson(json, User::class.java)
                HSApp.user = appUser
                data.appUser = appUser ?: User()
                googleSignUpResult.postValue(data)
            },
            { requestDone.postValue(true) }
        )
    }

    /**
     * Posts the response to refreshSignInResult and then sets the shared requestDone flag.
     */
    fun refreshSignIn() {
        launchRequest(
            { refreshSignInRequest() },
            { refreshSignInResult.postValue(it) },
            { requestDone.postValue(true) }
        )
    }

    /**
     * Takes no arguments, so the user who gets the temporary password is chosen by the server.
     */
    fun sendTempPassword() {
        launchRequest(
            { sendTempPasswordRequest() },
            { tempPasswordResult.postValue(it) },
            { requestDone.postValue(true) }
        )
    }
}
