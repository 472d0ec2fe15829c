/*
 * Runs when MapLibre reports the map ready. It stores the map on the activity, configures it, then
 * wires the view-model observers; the map must be stored first because both later steps read
 * activity.mapLibreMap. setupMap turns off the logo, attribution, rotation and tilt, and limits
 * zoom to 4–20. It also builds a PreconMapHelper whose viewed ids are restored from stored JSON,
 * then requests the stored style. observeViewModel registers observers and then seeds the filter
 * state, either from a cached MMKV filter or by asking the view model. It can also preload a
 * single listing named in the launch intent.
 */
package com.garterel.android.ui.map.precon

import android.text.TextUtils
import com.google.gson.Gson
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.ui.map.helper.PreconMapHelper
import com.garterel.android.ui.map.agent.StringListTypeToken
import com.tencent.mmkv.MMKV
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import storage.KeyValueStore

/**
 * Initializes and configures the map for [PreconMapActivity].
 */
class PreconMapInitializer(val activity: PreconMapActivity) : OnMapReadyCallback {

    override fun onMapReady(map: MapLibreMap) {
        activity.mapLibreMap = map
        setupMap()
        observeViewModel()
    }

    private fun setupMap() {
        activity.mapLibreMap.uiSettings.setLogoEnabled(false)
        activity.mapLibreMap.uiSettings.setAttributionEnabled(false)

        activity.mapLibreMap.uiSettings.isRotateGesturesEnabled = false
        // Setting both the minimum and maximum pitch to 0 keeps the camera flat, so the map cannot
        // be tilted.
        activity.mapLibreMap.setMaxPitchPreference(0.0)
        activity.mapLibreMap.setMinPitchPreference(0.0)

        activity.mapHelper = PreconMapHelper().also {
            it.context = activity
            it.inflater = activity.layoutInflater
            it.map = activity.mapLibreMap
            it.viewedIds = arrayListOf()
        }

        val jsonString = KeyValueStore.getString(
            "viewed_marker_list",
            "key", "viewed_marker_list",
        )
        // The list is cleared before the stored ids are added, so repeated map-ready calls do not
        // duplicate entries. A missing value parses as "[]", which gives an empty list.
        activity.mapHelper.viewedIds.apply {
            clear() ; addAll(Gson().fromJson(
                jsonString ?: "[]",
                StringListTypeToken().type
            )) }

        val vector = KeyValueStore.getString("map_vector","key","map_vector") ?: ""
        activity.mapLibreMap.addOnMapClickListener(NoOpMapClickListener())
        activity.mapLibreMap.setMaxZoomPreference(20.0)
        activity.mapLibreMap.setMinZoomPreference(4.0)

        activity.mapLibreMap.setOnMarkerClickListener(MarkerClickListener(activity))

        // The flag is cleared before setStyle is called, so it reads false from the moment the
        // style request is made.
        activity.isMapReady = false
        activity.mapLibreMap.setStyle(vector, MapStyleLoadedListener(activity))
    }

    private fun observeViewModel() {
        activity.mapViewModel.filterLiveData.observe(activity, FunctionObserver(PreconMapFilterObserver(activity)))

        activity.mapViewModel.nearbyPreconList.observe(activity, FunctionObserver(PreconPreviewWithMarkerObserver(activity)))
        activity.mapViewModel.preconListLiveData.observe(activity, FunctionObserver(PreconPreviewObserver(activity)))

        activity.mapViewModel.loadingFlag.observe(activity, FunctionObserver(PreconLoadingEndObserver(activity)))

        activity.mapViewModel.preconMarkers.observe(activity, FunctionObserver(PreconMarkersObserver(activity)))

        val gson = Gson()
        // If a filter is cached under this key, it is parsed and applied directly. If the cache is
        // missing or empty, the filter is requested from the view model, and its result reaches
        // the filterLiveData observer registered above.
        val mapFilterFile = MMKV.defaultMMKV().decodeString("preconMapFilterJsonV4")
        if (TextUtils.isEmpty(mapFilterFile))
            activity.mapViewModel.getPreconMapFilter() else {
            val mapFilters = gson.fromJson(mapFilterFile, PreconMapFilter::class.java)
            activity.applyMapFilter(mapFilters)
        }

        val idListing = activity.intent.getStringExtra("id_listing") ?: ""
        // When the intent names a listing id, the selection is replaced with that single id and
        // its preview is loaded right away.
        if (!TextUtils.isEmpty(idListing)){
            activity.selectedProjectIds = arrayListOf(idListing)
            activity.loadListingPreview(true)
        }

        activity.mapViewModel.msgEvent.observe(activity, FunctionObserver(PreconFilterSavedObserver(activity)))
        activity.mapViewModel.savedMapFilters.observe(activity, FunctionObserver(PreconSavedFiltersObserver(activity)))
        activity.mapViewModel.msgResult.observe(activity, FunctionObserver(PreconFilterDeletedObserver(activity)))

        // This runs last, after the savedMapFilters and message observers are in place.
        activity.loadMapFilters()
    }

}
