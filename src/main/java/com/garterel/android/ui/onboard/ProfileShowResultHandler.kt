/*
 * Forwards each MsgRes it receives to the view model's profileShowResult through postValue.
 */
package com.garterel.android.ui.onboard

import com.garterel.android.model.MsgRes

private class ProfileShowResultHandler(
    private val viewModel: OnBoardViewModel,
) : (MsgRes) -> Unit {
    override fun invoke(msgRes: MsgRes) {
        viewModel.profileShowResult.postValue(msgRes)
    }
}
