package com.garterel.android.ui.forgot

/**
 * Posts true to successLiveData for the country-code request.
 */
internal suspend fun ForgotPasswordModel.markCountryCodeInit() {
    // This carries no data. The country code goes to countryCodeLiveData on its own.
    successLiveData.postValue(true)
}
