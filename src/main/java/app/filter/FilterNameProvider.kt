/*
 * Gives labels their filter names and writes doubles into the default MMKV store.
 */
package app.filter

import android.widget.TextView
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.MapFilterIdName
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Intrinsics

class FilterNameProvider : LabelsView.LabelTextProvider<Any?> {
    /**
     * The data must be a MapFilterIdName. Any other value, including null, makes the cast throw.
     */
    override fun getLabelText(label: TextView?, position: Int, data: Any?): String? = (data as MapFilterIdName).name

    companion object {
        @JvmStatic
        fun putDouble(tag: String?, tagName: String, key: String, value: Double) {
            // A null tag throws here, and the message names tagName as the parameter.
            Intrinsics.checkNotNullParameter(tag, tagName)
            val mmkv = MMKV.defaultMMKV()
            mmkv.encode(key, value)
        }
    }
}
