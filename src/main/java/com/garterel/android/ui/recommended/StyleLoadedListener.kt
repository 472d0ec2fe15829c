package com.garterel.android.ui.recommended

import org.maplibre.android.maps.Style

/**
 * Passed when the map loads its style so the load has a callback.
 */
class StyleLoadedListener : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // Nothing to do once the style has loaded
    }

}
