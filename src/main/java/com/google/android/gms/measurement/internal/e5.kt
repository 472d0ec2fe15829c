package com.google.android.gms.measurement.internal

import com.garterel.android.ui.map.precon.PreconMapActivity

/**
 * The app's own callback that R8 placed in this package, written from its callers: the "apply"
 * button of the pre-construction map's property-type dropdown (MenuClickListener's type 2 builds
 * it, PopupClickListener's type 3 calls [b]). The label clicks have already stored the choice, so
 * it shows the stored choice on the tab, closes the dropdown and reloads the map.
 */
class e5(private val activity: PreconMapActivity) {
    fun b(result: Any?) {
        activity.propertyTypeFilterView!!.refreshLabels()
        activity.dropDownPopup?.dismiss()
        activity.reloadMapData.invoke()
    }
}
