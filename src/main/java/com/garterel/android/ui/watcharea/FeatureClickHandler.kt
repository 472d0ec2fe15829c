package com.garterel.android.ui.watcharea

import android.util.Log
import a9.g_2
import a9.a_2
import a9.j_2

class FeatureClickHandler(private val activity: WatchedAreaActivity) : g_2 {

    override fun a(feature: a_2) {
        activity.run {
            (feature as j_2).apply {
                // Swaps to the selected icon, then pushes the change to the manager.
                a.addProperty("icon-image", "location_selected")
                annotationManager?.f(this)
            }
            Log.d("click click", feature.a().toString())
            // first() throws on an empty map; only the first polygon's flag is set, and its points
            // are kept.
            if (polygonMap.keys.first() == feature.a().toString()) {
                polygonMap[polygonMap.keys.first()] = Pair(polygonMap[polygonMap.keys.first()]!!.first, true)
            }
            redrawPolygon()
        }
    }

}
