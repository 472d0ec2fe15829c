/*
 * Replaces the fragment's country code and name lists with a received CountryCode result and puts
 * the first code into the country code field.
 */
package com.garterel.android.ui.login

import com.garterel.android.model.CountryCode

class CountryCodeHandler(private val fragment: LoginFragment) : (CountryCode) -> Unit {
    override fun invoke(it: CountryCode) {
        with(fragment) {
            // Clearing both lists first keeps them index-aligned across repeated results.
            countryCodes.clear()
            countryNames.clear()
            countryCodes.addAll(it.countrycode)
            for (i in it.countrycode) {
                countryNames.add(i.name)
            }
            it.countrycode.getOrNull(0)?.also { countryCode ->
                binding.tvCountryCode.setText(countryCode.countrycode)
            }
        }
    }
}
