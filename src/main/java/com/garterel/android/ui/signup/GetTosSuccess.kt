/*
 * Callback that posts each received TosModel into the given SignUpModel's tos holder.
 */
package com.garterel.android.ui.signup

import com.garterel.android.model.TosModel

class GetTosSuccess(private val model: SignUpModel) : (TosModel) -> Unit {

    override fun invoke(tosModel: TosModel) {
        model.tos.postValue(tosModel)
    }

}
