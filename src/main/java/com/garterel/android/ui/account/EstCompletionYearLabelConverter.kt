/*
 * Supplies LabelsView text by casting each item to EstCompletionYearFilter and returning its name,
 * so every item must be of that type or the cast throws.
 */
package com.garterel.android.ui.account

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.EstCompletionYearFilter
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Intrinsics

class EstCompletionYearLabelConverter :  LabelsView.LabelTextProvider<Any?> {

    override fun getLabelText(label: TextView?, position: Int, data: Any?): String {
        val token = data as EstCompletionYearFilter
        return token.name
    }

    companion object {
        @JvmStatic
        fun saveString(checked: String?, paramName: String?, key: String?, value: String?) {
            // When checked is null, this throws a NullPointerException naming paramName, so
            // nothing is stored.
            Intrinsics.checkNotNullParameter(checked, paramName)
            MMKV.defaultMMKV().encode(key, value)
        }
    }
}
