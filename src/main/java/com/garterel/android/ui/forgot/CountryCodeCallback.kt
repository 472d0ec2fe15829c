package com.garterel.android.ui.forgot

import com.garterel.android.model.CountryCode

/**
 * Posts the loaded country code to [ForgotPasswordModel.countryCodeLiveData].
 */
internal class CountryCodeCallback(private val model: ForgotPasswordModel) :
    (CountryCode) -> Unit {
    override fun invoke(code: CountryCode) {
        // The code is passed on unchanged. The parameter type rules out null.
        model.countryCodeLiveData.postValue(code)
    }
}
