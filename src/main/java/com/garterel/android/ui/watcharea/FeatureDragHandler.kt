package com.garterel.android.ui.watcharea

import android.util.Log
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Point
import a9.h_2
import a9.a_2
import a9.j_2

class FeatureDragHandler(private var activity: WatchedAreaActivity): h_2 {

    override fun a(feature: a_2) {
        activity.run {
            // Keeps only polygons whose point map holds the dragged feature's id.
            var hit = polygonMap
                .mapValues { (_, v) ->
                    v.first.filterKeys { k ->
                        k == (feature as j_2).a().toString()
                    }
                }
            hit = hit.filterValues { v -> v.keys.isNotEmpty() }
            // first() throws if no polygon contains the dragged point.
            val key = hit.keys.first().toString()
            Log.d("hkj", "drag poly key $key")

            // Stores the point's new position before the shape is redrawn.
            polygonMap[key]?.first?.put(feature.a().toString(), LatLng((feature.b as Point).latitude(), (feature.b as Point).longitude()))

            redrawPolygon()
        }
    }

    override fun b(feature: a_2) {
        activity.run {
            // Set at drag start so the end handler restores the normal icon only once per drag.
            pending = true
            Log.d("drag", "drag started")
            (feature as j_2).run {
                a.addProperty("icon-image", "location_selected")
                annotationManager?.f(this)
            }
        }
    }

    override fun c(feature: a_2?) {
        activity.run {
            if (pending) {
                // Clears the flag, so a second end callback does nothing.
                pending = !pending
                (feature as j_2?)?.a?.addProperty("icon-image", "location")
                annotationManager?.f(feature)
            }
        }
    }

}
