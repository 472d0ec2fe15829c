/*
 * Suspending function object that passes its stored marker to the activity's marker click handler,
 * ignoring the scope.
 */
package com.garterel.android.ui.map

import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.annotations.Marker

internal class MarkerClickLambda(
    private val activity: MapActivity,
    private val marker: Marker
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.handleMarkerOnclick(marker)
    }
}
