/*
 * Saves the Catholic-school checkbox state to the default MMKV store under its own key, sets the
 * activity's catholic filter to 1 or 0, then asks the activity to refilter.
 */
package com.garterel.android.ui.map

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV

class CatholicSchoolCheckListener(private val activity: MapActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        MMKV.defaultMMKV().encode("map_pop_school_school_catholic", isChecked)
        activity.catholicSchoolFilter = if (isChecked) 1 else 0
        activity.onFilterChanged()
    }
}
