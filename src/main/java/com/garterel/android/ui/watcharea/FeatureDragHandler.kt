/*
 * Keeps polygon vertices in step with dragged symbols. Starting a drag sets pending and shows the
 * selected icon. Each move writes the symbol's position into the owning layer's point map and
 * redraws. Finishing restores the normal icon when pending is set.
 */
package com.garterel.android.ui.watcharea

import android.util.Log
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Point
import org.maplibre.android.plugins.annotation.OnSymbolDragListener
import org.maplibre.android.plugins.annotation.Symbol

class FeatureDragHandler(private var activity: WatchedAreaActivity): OnSymbolDragListener {

    override fun onAnnotationDrag(feature: Symbol) {
        activity.run {
            // Narrows each layer's point map to the entry keyed by this symbol's id. Layers
            // without that entry are then dropped, and the first remaining key is the owning
            // layer. first() throws when no layer holds the id.
            var hit = polygonLayers
                .mapValues { (_, v) ->
                    v.first.filterKeys { k ->
                        k == (feature as Symbol).id.toString()
                    }
                }
            hit = hit.filterValues { v -> v.keys.isNotEmpty() }
            val key = hit.keys.first().toString()
            Log.d("hkj", "drag poly key $key")

            polygonLayers[key]?.first?.put(feature.id.toString(), LatLng((feature.geometry as Point).latitude(), (feature.geometry as Point).longitude()))

            redrawPolygon()
        }
    }

    override fun onAnnotationDragStarted(feature: Symbol) {
        activity.run {
            pending = true
            Log.d("drag", "drag started")
            (feature as Symbol).run {
                iconImage = "location_selected"
                annotationManager?.update(this)
            }
        }
    }

    override fun onAnnotationDragFinished(feature: Symbol?) {
        activity.run {
            if (pending) {
                // Clears the flag so the icon reset runs once per drag.
                pending = !pending
                (feature as Symbol?)?.iconImage = "location"
                annotationManager?.update(feature)
            }
        }
    }

}
