/*
 * Signup view model in which each public method starts one network call through request or
 * launchRequest. Each call gets a lambda that does the call, plus callbacks that write the outcome
 * into one of the holder fields. Every method returns Unit, so screens read results only from
 * those fields. The Google sign-in and sign-up paths also push the returned user into HSApp and
 * ToastMessage.putString before publishing. Several calls share requestDone, so its value alone
 * does not show which request set it.
 */
package com.garterel.android.ui.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.c0_2
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.AgentBoards
import com.garterel.android.model.CountryCode
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.GoogleSignRes
import com.garterel.android.model.MsgRes
import com.garterel.android.model.SignIn
import com.garterel.android.model.TosModel
import com.garterel.android.model.User
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.network.request
import com.garterel.android.ui.account.ToastMessage

class SignUpModel : ViewModel() {

    /**
     * sendCodeResult, tos, loginDone and signUpResult are not written by any lambda in this class;
     * the other holders are each filled by one method below.
     */
    val countryCode = c0_2<CountryCode>()
    val sendCodeResult = c0_2<MsgRes>()
    val tempPasswordResult = c0_2<MsgRes>()
    val googleSignInResult = c0_2<GoogleSignRes>()
    val googleSignUpResult = c0_2<SignIn>()
    val agentBoards = c0_2<AgentBoards>()
    val tos = c0_2<TosModel>()
    /**
     * Set to true by the last lambda of getInitCountryCode, googleSignUp, refreshSignIn and
     * sendTempPassword, and by GetTosRequestDone; nothing here resets it to false.
     */
    val requestDone = c0_2<Boolean>()
    val loginDone = c0_2<Boolean>()
    val signUpResult = c0_2<MsgRes>()
    val refreshSignInResult = c0_2<MsgRes>()

    /**
     * email, phoneNumber and countryCode default to empty strings, so a caller may pass only the
     * ones it uses.
     */
    fun sendCode(email: String = "", pass: String, phoneNumber: String = "", countryCode: String = "", name: String) {
        request(
            { sendCodeRequest(email, pass, phoneNumber, countryCode, name) },
            sendCodeSuccess(this),
            sendCodeFinally(this),
        )
    }

    /**
     * The only method using launchRequest, and the only one that passes a separate failure handler
     * besides the success and finally handlers.
     */
    fun signIn(email: String = "", pass: String, phoneNumber: String = "", countryCode: String = "", reLoginType: String) {
        launchRequest(
            { signInRequest(reLoginType, email, pass, phoneNumber, countryCode) },
            signInSuccess(this),
            signInFailure(this),
            signInFinally(this)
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
        // signUpRequest receives email before code, the reverse of this method's own parameter
        // order.
        request(
            { signUpRequest(email, code, pass, phoneNumber, countryCode, name, is_agent, referral_code, licensed_province, board_name, brokerage_name, extra1, extra2, extra3, extra4) },
            signUpSuccess(this),
            signUpFinally(this)
        )
    }

    /**
     * No third callback is passed, so unlike getInitCountryCode this never touches requestDone.
     */
    fun agentboard() {
        request(
            { NetClient.getApiService().getAgentBoards(EmptyRequestBody()) },
            { agentBoards.j(it) }
        )
    }

    fun getInitCountryCode() {
        request(
            { NetClient.getApiService().getCountryCodes() },
            { countryCode.j(it) },
            { requestDone.j(true) }
        )
    }

    fun googleSignIn(credential: String, reLoginType: String) {
        request(
            { googleSignInRequest(reLoginType, credential) },
            { data ->
                // Persist the signed-in user and mirror it into the app-wide state
                val user = data.hybridUser
                // If data.hybridUser is null, Gson writes the string "null", which is stored and
                // put in HSApp.hybridUser. fromJson then returns null, so HSApp.user becomes null
                // while data.appUser gets a fresh User().
                val json = Gson().toJson(user)
                ToastMessage.putString("user_json", "key", "user_json", json ?: "")
                HSApp.hybridUser = json
                // The JSON round trip copies only properties whose names match fields of User; the
                // others are ignored.
                val appUser = Gson().fromJson(json, User::class.java)
                HSApp.user = appUser
                // data is changed before it is published, so observers of googleSignInResult see
                // appUser already filled.
                data.appUser = appUser ?: User()
                googleSignInResult.j(data)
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
        request(
            { googleSignUpRequest(extra1, extra2, extra3, extra4, credential, pass, referral_code, is_agent, licensed_province, board_name, brokerage_name) },
            { data ->
                // Persist the signed-in user and mirror it into the app-wide state
                val user = data.hybridUser
                // Same persistence steps as googleSignIn; this path differs only in the holder it
                // writes and the extra lambda that sets requestDone.
                val json = Gson().toJson(user)
                ToastMessage.putString("user_json", "key", "user_json", json ?: "")
                HSApp.hybridUser = json
                val appUser = Gson().fromJson(json, User::class.java)
                HSApp.user = appUser
                data.appUser = appUser ?: User()
                googleSignUpResult.j(data)
            },
            { requestDone.j(true) }
        )
    }

    fun refreshSignIn() {
        // The result is passed through unchanged; no user state is stored on this path.
        request(
            { refreshSignInRequest() },
            { refreshSignInResult.j(it) },
            { requestDone.j(true) }
        )
    }

    fun sendTempPassword() {
        request(
            { sendTempPasswordRequest() },
            { tempPasswordResult.j(it) },
            { requestDone.j(true) }
        )
    }
}
