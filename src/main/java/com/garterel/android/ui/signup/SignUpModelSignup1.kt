/*
 * Sends the sign-up form to the network API and suspends until the NetResponse wrapping a SignIn
 * comes back. The five required values go through as given, and the optional ones are normalised
 * first.
 */
package com.garterel.android.ui.signup

import com.garterel.android.model.NetResponse
import com.garterel.android.model.SignIn
import com.garterel.android.network.NetClient

/**
 * Must run inside a coroutine because it suspends on the API call; the response is returned as is,
 * with no success check here, so the caller interprets it.
 */
internal suspend fun SignUpModel.signUpRequest(
    email: String,
    code: String,
    pass: String,
    phoneNumber: String,
    countryCode: String,
    name: String?,
    isAgent: String?,
    referralCode: String?,
    licensedProvince: String?,
    boardName: String?,
    brokerageName: String?,
    crackingIsAgent: String?,
    crackingLicensedProvince: String?,
    crackingBoardName: String?,
    crackingBrokerageName: String?,
): NetResponse<SignIn> {
    // Arguments are positional and must stay in the order signUp declares them; a null value is
    // sent as an empty field.
    return NetClient.apiService.signUp(
        email,
        code,
        pass,
        phoneNumber,
        countryCode,
        name.orEmpty(),
        isAgent.orEmpty(),
        referralCode.orEmpty(),
        licensedProvince.orEmpty(),
        boardName.orEmpty(),
        brokerageName.orEmpty(),
        crackingIsAgent.orEmpty(),
        crackingLicensedProvince.orEmpty(),
        crackingBoardName.orEmpty(),
        crackingBrokerageName.orEmpty()
    )
}
