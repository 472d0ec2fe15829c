/*
 * Wraps Kotlin's non-null parameter checks around two small operations: reading a sequence's
 * length, and writing an Int under a key in the default MMKV. A null checked argument throws
 * NullPointerException naming the given parameter name.
 */
package com.garterel.android.ui.home

import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Intrinsics

fun checkedLength(
    sequence: CharSequence?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String,
): Int {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.length
}

fun storeValue(text: String?, value: Int, textName: String, key: String) {
    Intrinsics.checkNotNullParameter(text, textName)
    MMKV.defaultMMKV().encode(key, value)
}
