package com.garterel.android.ui.signup

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.AgentCracking
import com.garterel.android.model.EmptyRequestBody
import com.garterel.android.model.GoogleSignRes
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NetResponse
import com.garterel.android.model.RequestGoogleSignup
import com.garterel.android.model.SignIn
import com.garterel.android.model.User
import com.garterel.android.network.NetClient
import com.garterel.android.ui.account.EstCompletionYearLabelConverter

class SignUpModel {

    suspend fun sendCode(
        email: String,
        pass: String,
        phoneNumber: String,
        countryCode: String,
        name: String
    ): NetResponse<MsgRes?> {
        return NetClient.apiService.sendVerificationCode(
            email,
            pass,
            phoneNumber,
            countryCode,
            name
        )
    }

    private fun onSendCodeSuccess(msgRes: MsgRes) {
        sendCodeResult.j(msgRes)
    }

    private fun onSendCodeDone() {
        requestDone.j(true)
    }

    suspend fun sendTempPassword(): NetResponse<MsgRes?> {
        return NetClient.apiService.sendTempPassword(EmptyRequestBody())
    }

    suspend fun refreshSignIn(): NetResponse<MsgRes?> {
        return NetClient.apiService.refreshSignIn("biometric", "trreb_timeout")
    }

    suspend fun setTos(
        sources: List<String>?,
    ): NetResponse<MsgRes?> {
        return NetClient.apiService.setTos(sources)
    }

    private fun onSetTosSuccess(msgRes: MsgRes) {
        signUpResult.j(msgRes)
    }

    private fun onSetTosDone() {
        requestDone.j(true)
    }

    suspend fun signIn(
        email: String,
        pass: String,
        phoneNumber: String,
        countryCode: String,
        reLoginType: String? = null
    ): NetResponse<SignIn?> {
        // An empty login type is sent as "normal"
        return NetClient.apiService.signIn(
            email,
            pass,
            phoneNumber,
            countryCode,
            if (TextUtils.isEmpty(reLoginType)) "normal" else reLoginType
        )
    }

    /**
     * The sign-in user is turned into JSON, stored and put on HSApp, then parsed back into a User.
     * If hybridUser is null, Gson writes "null" and parses it back to null, so HSApp.user is null
     * but appUser falls back to an empty User().
     */
    private fun onSignInSuccess(signIn: SignIn) {
        val hybridUser = signIn.hybridUser
        val userJson = Gson().toJson(hybridUser)
        EstCompletionYearLabelConverter.saveString(
            "user_json",
            "key",
            "user_json",
            userJson ?: ""
        )
        HSApp.hybridUser = userJson
        val parsedUser = Gson().fromJson(userJson, User::class.java)
        HSApp.user = parsedUser
        signIn.appUser = parsedUser ?: User()
        signInResult.j(signIn)
    }

    suspend fun googleSignIn(
        reLoginType: String?,
        credential: String,
    ): NetResponse<GoogleSignRes?> {
        // The platform is always "android". A null or empty reLoginType is sent as "normal", the
        // same as in signIn.
        return NetClient.apiService.signInWithGoogle(
            "android",
            credential,
            if (TextUtils.isEmpty(reLoginType)) "normal" else reLoginType
        )
    }

    suspend fun googleSignUp(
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
    ): NetResponse<SignIn?> {
        // The cracking block is sent only when cracking_is_agent is exactly "1". Any other value,
        // including null, sends no block, and missing fields inside it become "".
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
     * The result holders start empty (null) until a success handler fills them.
     */
    val sendCodeResult = MutableLiveData<MsgRes?>()
    val signUpResult = MutableLiveData<MsgRes?>()
    val signInResult = MutableLiveData<SignIn?>()

    /**
     * Starts as false. Both the send-code and set-TOS done handlers set this same flag, so it
     * cannot tell which request finished.
     */
    val requestDone = MutableLiveData(false)
}
