/*
 * Success callback that posts a loaded CountryCode result into the view model's countryCodes
 * holder for its observers.
 */
package com.garterel.android.ui.account

import com.garterel.android.model.CountryCode

class CountryCodesLoaded(private val model: AccountViewModel) : (CountryCode) -> Unit {
    override fun invoke(result: CountryCode) {
        model.countryCodes.postValue(result)
    }

}
