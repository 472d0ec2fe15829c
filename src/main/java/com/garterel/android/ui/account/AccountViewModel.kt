/*
 * Runs account server calls for the account screens and reports each answer through LiveData
 * fields that those screens observe. Each public method starts one request with launchRequest,
 * directly or through profileDelete, passing a request block, a handler that gets the response and
 * often a third block; userDeleteAccount adds a fourth that posts a failure state. Handlers use
 * postValue, so they may run off the main thread, and two posts before delivery keep only the
 * latest. Several methods share one field, such as profileMsg and actionDone.
 */
package com.garterel.android.ui.account

import android.content.Context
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

class AccountViewModel : ViewModel() {
    val notificationType = MutableLiveData<NotificationType>()
    val profileMsg = MutableLiveData<MsgRes>()
    val signInMsg = MutableLiveData<MsgRes>()
    val emailMsg = MutableLiveData<MsgRes>()
    val phoneMsg = MutableLiveData<MsgRes>()
    val statusMsg = MutableLiveData<MsgRes>()
    val tokenCheck = MutableLiveData<CheckToken>()
    /**
     * Set to true by the third block that many methods pass to launchRequest; because they share
     * it, a true value does not tell which request produced it.
     */
    val actionDone = MutableLiveData<Boolean>()
    val langMsg = MutableLiveData<MsgRes>()
    val countryCodes = MutableLiveData<CountryCode>()
    val contactCodeMsg = MutableLiveData<MsgRes>()
    val actionState = MutableLiveData<ActionState>()

    fun setProvince(province: String) {
        launchRequest(
            { NetClient.apiService.setProvince(province) },
            { profileMsg.postValue(it) }
        )
    }

    fun setLang(lang: String) {
        launchRequest(
            { NetClient.apiService.updateLanguage(lang) },
            { langMsg.postValue(it) }
        )
    }

    fun profileDelete(pass: String) {
        launchRequest(
            { NetClient.apiService.deleteAccount(pass) },
            { profileMsg.postValue(it) },
            { actionDone.postValue(true) })
    }

    fun checkAccessToken(access_token: String) {
        launchRequest(
            { NetClient.apiService.checkAccessToken(access_token) },
            {

                // initialize user in app
                val gson = Gson()

                // The hybridUser object is serialized to JSON and kept under user_json in the
                // default MMKV store, so it outlives the process.
                MMKV.defaultMMKV().encode("user_json", gson.toJson(it.hybridUser) ?: "")

                HSApp.hybridUser = gson.toJson(it.hybridUser)
                // The JSON round trip turns hybridUser into a User by matching names: Gson fills
                // the User fields whose names appear as keys, and fields without a matching key
                // are not filled from it.
                val user = gson.fromJson(gson.toJson(it.hybridUser), User::class.java)
                HSApp.user = user
                // The response is changed in place before it is posted, so tokenCheck observers
                // read appUser as this parsed User.
                it.appUser = user
                HSApp.secret = it.secret
                MMKV.defaultMMKV().encode("province", it.province)
                LoginFragment.saveUserInfo(it.appUser)
                // Set up the isHsEmployee variable here
                val isHsEmployee = it.isHsEmployee == true
                // Comparing with == true maps a null isHsEmployee to false, so MMKV and the
                // analytics property both get a definite value.
                MMKV.defaultMMKV().encode("is_hs_employee", isHsEmployee)
                Firebase.analytics.setUserProperty("is_hs_employee", if (isHsEmployee) "true" else "false")
                
                // Posted last, after the user, secret, province and employee flag are stored, so
                // an observer of tokenCheck can already read them.
                tokenCheck.postValue(it)
            }
        )
    }

    fun changePassword(pwd: String) {
        launchRequest(
            { NetClient.apiService.changePassword(pwd) },
            { profileMsg.postValue(it) },
            { actionDone.postValue(true) }
        )
    }

    fun changecontactsendcode(
        email: String = "",
        phoneNumber: String = "",
        countryCode: String = ""
    ) {
        // The API takes countryCode, phoneNumber, email in that order, the reverse of this
        // method's parameters; the defaults send unused contacts as empty strings.
        launchRequest(
            { NetClient.apiService.sendContactChangeCode(countryCode, phoneNumber, email) },
            { emailMsg.postValue(it) },
            { actionDone.postValue(true) }
        )
    }

    fun changeContactSendCodeForDialog(email: String) {
        // Sends the same request with only an email, but the answer goes to contactCodeMsg and not
        // to emailMsg.
        launchRequest(
            { NetClient.apiService.sendContactChangeCode("", "", email) },
            { contactCodeMsg.postValue(it) },
            { actionDone.postValue(true) }
        )
    }

    fun changeSignInUser(
        code: String,
        email: String = "",
        phoneNumber: String = "",
        countryCode: String = ""
    ) {
        // The arguments are sent as code, countryCode, phoneNumber, email.
        launchRequest(
            { NetClient.apiService.changeSignInUser(code, countryCode, phoneNumber, email) },
            { signInMsg.postValue(it) }, { actionDone.postValue(true) }
        )
    }

    fun signOut() {
        // The request, result and completion steps are helpers that receive this view model as
        // their argument.
        launchRequest({ signOutRequest() }, { signOutResult(this, it) }, { signOutDone(this) })
    }

    fun removeEmail() {
        launchRequest({ requestRemoveEmail() }, EmailRemoved(this), { removeEmailDone(this) })
    }

    fun removePhone() {
        launchRequest({ removePhoneRequest() }, { removePhoneResult(this, it) }, { removePhoneDone(this) })
    }

    fun updateProfile(name: String) {
        launchRequest({ updateProfileRequest(name) }, { handleProfileResult(it) }, { onProfileUpdated() })
    }

    fun updateReferralCode(referralCode: String) {
        launchRequest({ updateReferralCodeRequest(referralCode) }, { handleReferralCodeResult(it) }, { onReferralCodeUpdated() })
    }

    fun updateEmail(code: String, email: String) {
        launchRequest({ updateEmailRequest(code, email) }, { updateEmailResult(this, it) }, { onEmailUpdated() })
    }

    fun updatePhoneNumber(code: String, phoneNumber: String, countryCode: String) {
        // countryCode is passed before phoneNumber here, the reverse of this method's parameter
        // order.
        launchRequest(
            { updatePhoneNumberRequest(code, countryCode, phoneNumber) },
            { handlePhoneNumberResult(it) },
            { onPhoneNumberUpdated() })
    }

    /** The code for a new contact goes out; its answer switches the screen to the verify step (profileMsg). */
    fun changeContactSendCode(email: String = "", phoneNumber: String = "", countryCode: String = "") {
        launchRequest(
            { requestContactChangeCode(countryCode, phoneNumber, email) },
            ContactChangeCodeSuccess(this),
            { markContactChangeDone(this) })
    }

    fun getInitCountryCode() {
        launchRequest({ requestInitCountryCodes() }, CountryCodesLoaded(this), { markInitCountryCodesDone(this) })
    }

    fun getNotificationType() {
        launchRequest({ requestNotificationType() }, NotificationTypeLoaded(this))
    }

    fun saveNotificationType(
        emailRecommend: Int,
        emailWatchedListing: Int,
        emailWatchedCommunity: Int,
        emailWatchedArea: Int,
        pushWatchedListing: Int,
    ) {
        launchRequest(
            {
                saveNotificationTypeRequest(
                    emailRecommend, emailWatchedListing, emailWatchedCommunity, emailWatchedArea, pushWatchedListing
                )
            },
            { saveNotificationTypeResult(this, it) },
            { saveNotificationTypeDone(this) })
    }

    fun saveFeedback(message: String?) {
        // A null message is sent as an empty string, and the second argument is always empty.
        launchRequest({ sendFeedbackRequest(message ?: "", "") }, FeedbackSuccess(this), { markFeedbackDone(this) })
    }

    /** Deletes the account that the screen has had confirmed, without a password. */
    fun deleteSelf() {
        // Goes through profileDelete, so the answer lands in profileMsg and actionDone just as a
        // deletion with a password does.
        profileDelete("")
    }

    /** Deletes the account after its password; the outcome is posted as an ActionState. */
    fun userDeleteAccount(context: Context, password: String) {
        // Success posts DELETE_ACCOUNT without reading the response, the third slot is null so no
        // completion block is given, and the fourth block posts DELETE_ACCOUNT_FAIL.
        launchRequest(
            { deleteProfileRequest(password) },
            { actionState.postValue(ActionState.DELETE_ACCOUNT) },
            null,
            { actionState.postValue(ActionState.DELETE_ACCOUNT_FAIL) })
    }
}
