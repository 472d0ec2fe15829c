/*
 * Requests a fresh map listing for the activity's current house type and expanded bounds, at one
 * zoom level below the map's rounded zoom.
 */
package com.garterel.android.ui.watched

internal class AddWatchCommunityActivityReloadMapDataFunction1(
    private val activity: AddWatchCommunityActivity,
) : () -> Unit {
    override fun invoke() {
        // A south bound of exactly 0.0 (bounds not computed yet) skips the request.
        if (activity.expandedSouth == 0.0) {
            return
        }

        // With a rounded zoom of 14 the request asks for level 13; the remaining arguments are
        // fixed values passed on unchanged.
        val zoom = activity.mapHelper.getRoundedZoom(activity.mapLibreMap)

        activity.mapViewModel.loadMapListing(
            arrayListOf(activity.houseTypeId), activity.expandedSouth, activity.expandedNorth,
            activity.expandedWest, activity.expandedEast,
            zoom - 1, "0", "90", arrayListOf("1", "3"), ArrayList(), arrayListOf("0"),
            "0", "0", "0", "", "0", ArrayList(), arrayListOf("0", "100"), arrayListOf("0", "4000"), ArrayList(),
            null,
            null,
            null,
            null
        )
    }
}
