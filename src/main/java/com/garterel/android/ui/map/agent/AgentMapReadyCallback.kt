/*
 * When the map becomes ready, configures it as a flat, non-rotating map with no logo or
 * attribution. It then builds the marker helper with the stored viewed-marker IDs, attaches click
 * listeners and loads the stored style. Finally it observes the view model's LiveData and requests
 * the agent listings.
 */
package com.garterel.android.ui.map.agent

import com.google.gson.Gson
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import storage.KeyValueStore

/**
 * 地图准备完毕回调
 */
class AgentMapReadyCallback(
    private val activity: AgentExperienceMapActivity
) : OnMapReadyCallback {
    override fun onMapReady(mi: MapLibreMap) {
        activity.mapLibreMap = mi
        mi.uiSettings.setLogoEnabled(false)
        mi.uiSettings.setAttributionEnabled(false)
        mi.uiSettings.isRotateGesturesEnabled = false
        mi.setMaxPitchPreference(0.0)
        mi.setMinPitchPreference(0.0)
        val li = activity.layoutInflater
        val mlm = activity.mapLibreMap
        val helper = AgentExperienceMapHelper().apply { context = activity; inflater = li; mapLibreMap = mlm }
        // Viewed marker IDs are stored as a JSON string array, and a missing value becomes an
        // empty list.
        helper.viewedMarkerIds = ArrayList<String>().apply {
            val json = KeyValueStore.getString("viewed_marker_list", "key", "viewed_marker_list") ?: "[]"
            val type = ViewedMarkerListToken().type
            clear()
            addAll(Gson().fromJson<List<String>>(json, type))
        }
        activity.mapHelper = helper
        val vector = KeyValueStore.getString("map_vector", "key", "map_vector") ?: ""
        mi.addOnMapClickListener(MapClickListener())
        mi.setMaxZoomPreference(20.0)
        mi.setMinZoomPreference(4.0)
        mi.setOnMarkerClickListener(MarkerClickListener(activity))
        mi.setStyle(vector, StyleLoadedListener(activity))

        // The three observers use the activity as lifecycle owner, so updates reach it only while
        // it is at least started, and they are removed when it is destroyed.
        activity.mapViewModel.saleListingsLiveData.observe(activity) { activity.showListingPreviews(it) }
        activity.mapViewModel.isLoadingLiveData.observe(activity) { activity.onLoadingChanged(it) }
        activity.mapViewModel.mapListLiveData.observe(activity) { activity.showMapListings(it) }

        activity.loadAgentListings()
    }
}
