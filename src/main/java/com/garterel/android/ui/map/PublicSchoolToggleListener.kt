/*
 * Persists the public-school checkbox state, stores 1 or 0 in the activity's featurePageIndex
 * field and triggers the activity's school reload.
 */
package com.garterel.android.ui.map

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV

class PublicSchoolToggleListener(
    private val activity: MapActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            MMKV.defaultMMKV().encode("map_pop_school_school_public", isChecked)
        activity.let {
            it.featurePageIndex = if (isChecked) 1 else 0
            it.reloadSchools.invoke()
        }
    }
}
