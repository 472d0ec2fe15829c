package com.garterel.android.ui.signup

import com.garterel.android.model.NetResponse
import com.garterel.android.model.SignIn
import com.garterel.android.network.NetClient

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
    // Arguments are positional and must stay in the order signUp declares them; nullable values
    // are passed through as null, not replaced.
    return NetClient.apiService.signUp(
        email,
        code,
        pass,
        phoneNumber,
        countryCode,
        name,
        isAgent,
        referralCode,
        licensedProvince,
        boardName,
        brokerageName,
        crackingIsAgent,
        crackingLicensedProvince,
        crackingBoardName,
        crackingBrokerageName
    )
}
