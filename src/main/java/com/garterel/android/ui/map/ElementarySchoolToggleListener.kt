/*
 * Persists the elementary-school checkbox state, then sets the activity's elementarySchoolFilter
 * to 1 or 0 and calls its reloadSchools function.
 */
package com.garterel.android.ui.map

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV

class ElementarySchoolToggleListener(
    private val activity: MapActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            MMKV.defaultMMKV().encode("map_pop_school_school_elementary", isChecked)
        activity.let {
            it.elementarySchoolFilter = if (isChecked) 1 else 0
            it.reloadSchools.invoke()
        }
    }
}
