/*
 * Handles the school-display switch by logging and persisting the new state, then either reloading
 * schools through the activity or, when turned off, hiding the school info and clearing the school
 * markers.
 */
package com.garterel.android.ui.map

import com.garterel.android.views.SwitchButton
import com.garterel.android.views.SwitchButton.OnCheckedChangeListener
import com.tencent.mmkv.MMKV
import logging.Logger

class MapSchoolShowSwitchListener(
    private val activity: MapActivity
) : OnCheckedChangeListener {

    override fun onCheckedChanged(
        view: SwitchButton,
        isChecked: Boolean
    ) {
        Logger.debug("map_pop_school_show: $isChecked")
            MMKV.defaultMMKV().encode("map_pop_school_show", isChecked)
        activity.apply {
            if (isChecked) {
                reloadSchools.invoke()
            } else {
                hideSchoolInfo()
                clearSchoolMarkers()
            }
        }
    }
}
