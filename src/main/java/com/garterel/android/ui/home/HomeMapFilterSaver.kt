/*
 * Serializes the received MapFilter to JSON and saves it under the mapFilterJsonV4 names. A null
 * filter throws at the !! assertion, and a null JSON result saves nothing.
 */
package com.garterel.android.ui.home

import com.garterel.android.model.MapFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.utils.JsonUtils

object HomeMapFilterSaver : Function1<MapFilter?, Unit> {

    override fun invoke(mapFilter: MapFilter?) {
        JsonUtils.toJson(mapFilter!!)?.let {
            EstCompletionYearLabelConverter.saveString("mapFilterJsonV4", "key", "mapFilterJsonV4", it)
        }
    }
}
