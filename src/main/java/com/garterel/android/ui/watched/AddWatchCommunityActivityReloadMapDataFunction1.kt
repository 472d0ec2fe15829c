package com.garterel.android.ui.watched

internal class AddWatchCommunityActivityReloadMapDataFunction1(
    private val activity: AddWatchCommunityActivity,
) : () -> Unit {
    override fun invoke() {
        // A center latitude of exactly 0.0 skips the request.
        if (activity.centerLat == 0.0) {
            return
        }

        // The request uses one level below this rounded zoom, with only the selected house type.
        val zoom = activity.mapHelper.getRoundedZoom(activity.mapLibreMap)

        activity.mapViewModel.loadMapListing(
            arrayListOf(activity.houseTypeId), activity.centerLat, activity.centerLng,
            activity.rangeLat, activity.rangeLng,
            zoom - 1, "0", "90", arrayListOf("1", "3"), ArrayList(), arrayListOf("0"),
            "0", "0", "0", "", "0", ArrayList(), arrayListOf("0", "100"), arrayListOf("0", "4000"), ArrayList(),
            null,
            null,
            null,
            null
        )
    }
}
