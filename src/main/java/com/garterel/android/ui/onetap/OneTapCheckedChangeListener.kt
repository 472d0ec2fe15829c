/*
 * Mirrors the checkbox into the activity: checking stores "1" in crackIsAgent and shows
 * checkedContent, unchecking stores "0" and hides it without keeping its space.
 */
package com.garterel.android.ui.onetap

import android.view.View
import android.widget.CompoundButton

class OneTapCheckedChangeListener(private val activity: OneTapActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(cbCrackIsAgent: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            activity.crackIsAgent = "1"
            activity.binding.checkedContent.visibility = View.VISIBLE
        } else {
            activity.crackIsAgent = "0"
            activity.binding.checkedContent.visibility = View.GONE
        }
    }


}
