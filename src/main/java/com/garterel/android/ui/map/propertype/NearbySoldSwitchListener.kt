/*
 * Persists the nearby-sold toggle of a MapSettingsDialog and asks the map host to act on it.
 */
package com.garterel.android.ui.map.propertype

import com.garterel.android.views.SwitchButton
import com.tencent.mmkv.MMKV

class NearbySoldSwitchListener(
    val owner: MapSettingsDialog
) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        owner.nearbySold = isChecked
        val key = owner.isSale.toString() + "nearbySold"
        // The key format matches the one MapSettingsDialog reads, e.g. "falsenearbySold".
        MMKV.defaultMMKV().encode(key, isChecked)

        val mapListener = owner.mapListener
        if (mapListener != null) {
            // Runs only when the dialog has a listener; otherwise the change is stored but not
            // applied.
            mapListener.host.switchMapStyleAction.invoke()
        }
    }
}
