package com.garterel.android.model

import com.garterel.android.model.MsgRes

/**
 * Callback that accepts a coordinate update response and discards it.
 */
object UpdateProfileCoordinateNoOp: (MsgRes) -> Unit {
    override fun invoke(it: MsgRes) = Unit
}
