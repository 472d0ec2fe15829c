/*
 * Wraps one untyped object, checkBoxHour, and each method casts it to a different type. A label
 * click treats it as CustomizedMunicipalityFilter and copies the tapped label's selected state
 * into the item at that position. commitContent treats it as AppCompatEditText and hands IME
 * content to it. execute calls cleanUp on it as j3.d_2. Each method works only when the object
 * passed in has the type it casts to; otherwise it throws ClassCastException.
 */
package com.garterel.android.ui.onboard

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.b1_2
import androidx.core.view.i_2
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.CustomizedMunicipalityFilter
import com.garterel.android.model.MunicipalityItemFilter
import k0.f_2

class MunicipalityLabelListener(val checkBoxHour: Any) : LabelsView.OnLabelClickListener, k3.a_2.a_3 {
    override fun onLabelClick(label: TextView?, data: Any?, position: Int) {
        val customizedMunicipalityFilter = checkBoxHour as CustomizedMunicipalityFilter
        val municipalityItemFilter = customizedMunicipalityFilter.list[position] as MunicipalityItemFilter
        // label must not be null and position must be inside the filter's list, or this throws.
        municipalityItemFilter.isSelect = label!!.isSelected
    }

    fun commitContent(contentInfo: f_2, flags: Int, opts: Bundle?): Boolean {
        val ic = checkBoxHour as AppCompatEditText
        var linkUri = opts

        // On API 25 and above, when bit 1 of flags is set, permission is requested first, and a
        // failure returns false without inserting anything.
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                contentInfo.a.b()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false // Return early if the target was denied access.
            }
            val linkUri_Reuse = contentInfo.a.e() as Parcelable?
            if (opts == null) {
                // The extras are copied into a new Bundle, so the caller's opts is not changed
                // when the extra key is added.
                linkUri = Bundle()
            } else {
                linkUri = Bundle(opts)
            }
            linkUri.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri_Reuse)
        }
        val clip = ClipData(contentInfo.a.d(), ClipData.Item(contentInfo.a.a()))
        val builder: i_2.b_2 = if (Build.VERSION.SDK_INT >= 31) i_2.a_2(clip, 2) else i_2.c_2().apply { a = clip; b = 2 }
        builder.a(contentInfo.a.c())
        builder.setExtras(linkUri)
        // Returns true only when the call on the edit text returns null.
        return b1_2.k(ic, builder.build()) == null
    }

    override fun execute(): Any? {
        return (checkBoxHour as j3.d_2).cleanUp()
    }
}
