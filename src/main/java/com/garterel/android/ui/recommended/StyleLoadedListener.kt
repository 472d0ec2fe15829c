package com.garterel.android.ui.recommended

import org.maplibre.android.maps.z_2

/**
 * Passed when the map loads its style so the load has a callback.
 */
class StyleLoadedListener : z_2.b_2 {

    override fun a(style: z_2) {
        // Nothing to do once the style has loaded
    }

}
