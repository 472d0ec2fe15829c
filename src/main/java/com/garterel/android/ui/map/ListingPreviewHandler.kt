/*
 * Handles a listing preview. When it holds exactly one house with usable coordinates, it moves the
 * camera there at zoom 14 and adds a house marker, recording the marker id against that listing's
 * id. It then removes that listing from the three other marker collections. Any failure in this
 * step is printed and swallowed, and the shared preview handling runs in every case.
 */
package com.garterel.android.ui.map

import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.Location

internal class ListingPreviewHandler(private val activity: MapActivity) : Function1<ListingPreViewMany, Unit> {
    override fun invoke(data: ListingPreViewMany) {
        try {
            if (data.houseList.size == 1) data.houseList.getOrNull(0)?.also {
                val map = it.map
                // A 0.0/0.0 pair is treated as missing coordinates; one non-zero axis is enough to
                // proceed.
                if (map != null && (map.lat != 0.0 || map.lon != 0.0)) {
                    activity.moveCameraTo(Location(map.lat, map.lon), 14.0)
                    val symbol = activity.mapHelper.addHouseMarker(
                        activity,
                        activity.mapLibreMap,
                        it
                    )
                    activity.markerTitles[symbol.id] = it.id_listing
                    activity.mapHelper.removeMarkersByListing(activity.listingMarkers, it.id_listing)
                    activity.mapHelper.removeMarkersByListing(activity.cachedNearbyMarkers, it.id_listing)
                    activity.mapHelper.removeMarkersByListing(activity.clusterMarkerInfos, it.id_listing)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs whether the marker step was skipped, succeeded or threw.
        MapActivity.handleListingPreview(activity, data)
    }
}
