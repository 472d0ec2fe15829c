package com.garterel.android.ui.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.garterel.android.HSApp
import com.garterel.android.model.CheckToken
import com.garterel.android.model.CountryCode
import com.garterel.android.model.MsgRes
import com.garterel.android.model.NotificationType
import com.garterel.android.model.User
import com.garterel.android.network.NetClient
import com.garterel.android.network.launchRequest
import com.garterel.android.ui.login.LoginFragment
import com.tencent.mmkv.MMKV

/**
 * Account actions for the UI; each call reports its result through one of the LiveData fields
 * below.
 */
class AccountViewModel : ViewModel() {
    val notificationType = MutableLiveData<NotificationType?>()
    val profileMsg = MutableLiveData<MsgRes?>()
    val signInMsg = MutableLiveData<MsgRes?>()
    val emailMsg = MutableLiveData<MsgRes?>()
    val phoneMsg = MutableLiveData<MsgRes?>()
    val statusMsg = MutableLiveData<MsgRes?>()
    val tokenCheck = MutableLiveData<CheckToken>()
    val actionDone = MutableLiveData<Boolean>()
    val langMsg = MutableLiveData<MsgRes?>()
    val countryCodes = MutableLiveData<CountryCode?>()
    val contactCodeMsg = MutableLiveData<MsgRes?>()

    fun setProvince(province: String) {
        launchRequest(
            { NetClient.apiService.setProvince(province) },
            { profileMsg.j(it) }
        )
    }

    fun setLang(lang: String) {
        launchRequest(
            { NetClient.apiService.setLang(lang) },
            { langMsg.j(it) }
        )
    }

    fun profileDelete(pass: String) {
        launchRequest(
            { NetClient.apiService.profileDelete(pass) },
            { profileMsg.j(it) },
            { actionDone.j(true) })
    }

    fun checkAccessToken(access_token: String) {
        launchRequest(
            { NetClient.apiService.checkAccessToken(access_token) },
            {

                // initialize user in app
                val gson = Gson()

                MMKV.defaultMMKV().encode("user_json", gson.toJson(it.hybridUser) ?: "")

                HSApp.hybridUser = gson.toJson(it.hybridUser)
                // Builds User by round-tripping hybridUser through JSON, so fields map by their
                // JSON names.
                val user = gson.fromJson(gson.toJson(it.hybridUser), User::class.java)
                HSApp.user = user
                // Set before saveUserInfo and before tokenCheck fires, so both see the parsed
                // user.
                it.appUser = user
                HSApp.secret = it.secret
                MMKV.defaultMMKV().encode("province", it.province)
                LoginFragment.saveUserInfo(it.appUser)
                // Set up the isHsEmployee variable here
                val isHsEmployee = it.isHsEmployee == true
                MMKV.defaultMMKV().encode("is_hs_employee", isHsEmployee)
                // Firebase user properties are strings, so the flag is sent as "true" or "false".
                Firebase.analytics.setUserProperty("is_hs_employee", if (isHsEmployee) "true" else "false")
                
                // Fired last, so observers run after HSApp and the stored values are updated.
                tokenCheck.j(it)
            }
        )
    }

    fun changePassword(pwd: String) {
        launchRequest(
            { NetClient.apiService.changePassword(pwd) },
            { profileMsg.j(it) },
            { actionDone.j(true) }
        )
    }

    fun changecontactsendcode(
        email: String = "",
        phoneNumber: String = "",
        countryCode: String = ""
    ) {
        // The API takes countryCode, phoneNumber, email, the reverse of this method's parameter
        // order.
        launchRequest(
            { NetClient.apiService.sendContactChangeCode(countryCode, phoneNumber, email) },
            { emailMsg.j(it) },
            { actionDone.j(true) }
        )
    }

    /**
     * Email only, with empty country code and phone. Results go to contactCodeMsg so the dialog's
     * observer stays apart from emailMsg.
     */
    fun changeContactSendCodeForDialog(email: String) {
        launchRequest(
            { NetClient.apiService.sendContactChangeCode("", "", email) },
            { contactCodeMsg.j(it) },
            { actionDone.j(true) }
        )
    }

    fun changeSignInUser(
        code: String,
        email: String = "",
        phoneNumber: String = "",
        countryCode: String = ""
    ) {
        launchRequest(
            { NetClient.apiService.changeSignInUser(code, countryCode, phoneNumber, email) },
            { signInMsg.j(it) }, { actionDone.j(true) }
        )
    }
}
