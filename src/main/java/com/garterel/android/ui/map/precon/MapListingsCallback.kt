/*
 * Reacts to loaded listings. When there is a single listing with a usable location, it centres the
 * map on it, adds its label marker and records which project the marker belongs to. It then shows
 * the listing preview whether or not that step ran.
 */
package com.garterel.android.ui.map.precon

import com.garterel.android.model.Location
import com.garterel.android.model.Precon
import kotlin.collections.getOrNull
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng

/**
 * When exactly one listing is loaded, moves the camera onto it and adds its marker.
 * Then shows the listing preview.
 */
class MapListingsCallback(private val activity: PreconMapActivity) : (List<Precon>) -> Unit {
    override fun invoke(listings: List<Precon>) {
        try {
            if (listings.size == 1) {
                val listing = listings.getOrNull(0)
                // A location of exactly 0,0 is treated as missing, so the camera does not move and
                // no marker is added.
                if (listing != null && listing.location != null &&
                    (listing.location.lat != 0.0 || listing.location.lon != 0.0)
                ) {
                    val loc = Location(listing.location.lat, listing.location.lon)
                    val target = LatLng(loc.lat, loc.lon)
                    // Jumps to the listing at zoom 14 without animation.
                    activity.mapLibreMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(CameraPosition(target, 14.0, -1.0, -1.0, null))
                    )
                    val markerResult = activity.mapHelper.createLabelMarker(activity, activity.mapLibreMap, listing)

                    activity.markerLocationInfo[markerResult.markerId] = listing.id_project
                    activity.mapHelper.removeMarkersForId(activity.markersById, listing.id_project)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is reached even if the marker step threw, because the catch only prints the stack
        // trace.
        activity.showListingPreview(listings)
    }
}
