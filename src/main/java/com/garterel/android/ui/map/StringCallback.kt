/*
 * On any result, reapplies the filters, closes the filter popup and notifies listeners. The
 * activity must hold a MapActivity by then, or onResult throws.
 */
package com.garterel.android.ui.map

import androidx.appcompat.app.AppCompatActivity
import com.garterel.android.utils.ResultCallback

class StringCallback() : ResultCallback {
    var activity: Any? = null

    constructor(it: AppCompatActivity) : this() {
        activity = it
    }

    override fun onResult(name: Any?) {
        val activity = activity as MapActivity
        activity.updateFilters()
        activity.popWindowFilter.dismiss()
        activity.onFiltersChanged.invoke()
    }

}
