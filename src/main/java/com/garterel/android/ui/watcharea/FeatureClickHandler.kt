/*
 * On a tap on a map symbol, switches its icon to the selected image, may mark the first polygon
 * layer as clicked, and redraws the polygon.
 */
package com.garterel.android.ui.watcharea

import android.util.Log
import org.maplibre.android.plugins.annotation.OnSymbolClickListener
import org.maplibre.android.plugins.annotation.Symbol

class FeatureClickHandler(private val activity: WatchedAreaActivity) : OnSymbolClickListener {

    override fun onAnnotationClick(feature: Symbol): Boolean {
        activity.run {
            (feature as Symbol).apply {
                iconImage = "location_selected"
                annotationManager?.update(this)
            }
            Log.d("click click", feature.id.toString())
            // Only the first key is compared with the symbol id, and first() needs polygonLayers
            // to be non-empty. On a match the pair keeps its first value and its second becomes
            // true.
            if (polygonLayers.keys.first() == feature.id.toString()) {
                polygonLayers[polygonLayers.keys.first()] = Pair(polygonLayers[polygonLayers.keys.first()]!!.first, true)
            }
            redrawPolygon()
        }
        // Returning true consumes the click.
        return true
    }

}
