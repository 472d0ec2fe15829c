/*
 * Finishes map setup once the MapLibre map is ready. It fixes the camera and UI options, builds a
 * MapHelper, may add a fixed marker, loads the style and attaches an observer to each MapViewModel
 * LiveData. Every observer takes the activity, so view model results flow back into MapActivity.
 * The saved filter is then applied or fetched, and any listing id in the intent is loaded. Finally
 * setupViews runs and a list-mode refresh is posted one second later.
 */
package com.garterel.android.ui.map

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.garterel.android.model.MapFilter
import com.garterel.android.ui.map.helper.MapHelper
import com.tencent.mmkv.MMKV
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import storage.KeyValueStore

class MapReadyCallback(private val activity: MapActivity) :
    OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapLibreMap) {
        // Stored first because every later step reads activity.mapLibreMap, and the !! calls below
        // rely on it being set here.
        activity.mapLibreMap = mapboxMap
        activity.mapLibreMap!!.uiSettings.setLogoEnabled(false)
        activity.mapLibreMap!!.uiSettings.setAttributionEnabled(false)
        activity.mapLibreMap!!.uiSettings.isRotateGesturesEnabled = false
        // Max and min pitch are both 0, which together with disabled rotation gestures stops users
        // from tilting or turning the map.
        activity.mapLibreMap!!.setMaxPitchPreference(0.0)
        activity.mapLibreMap!!.setMinPitchPreference(0.0)
        var inflater = activity.layoutInflater
        // MapHelper needs the map instance, so it can only be built inside this callback.
        activity.mapHelper = MapHelper(activity, inflater, activity.mapLibreMap!!)

        // 条件添加自定义标记
        val mapAd = KeyValueStore.getString("init_app", "key", "init_app")
        // Gson returns null for a null or empty string, and the check below handles that null.
        var initApp: InitApp? = Gson().fromJson(
            mapAd, InitApp::class.java
        )
        // The marker is added only when show_rae_map_tips is exactly 1, so a missing field or any
        // other value skips it.
        if (initApp != null && initApp.show_rae_map_tips != null && initApp.show_rae_map_tips == 1) {
            val mapHelper = activity.mapHelper
            val iconFactory = org.maplibre.android.annotations.IconFactory.getInstance(mapHelper.context)
            val markerView = mapHelper.layoutInflater.inflate(
                R.layout.map_marker_edmonton_center, null, false
            ) as RelativeLayout
            // 将标记视图绘制为位图，作为标记图标
            markerView.measure(
                View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0)
            )
            // Measuring with UNSPECIFIED specs gives the view its natural size. Laying it out at
            // twice the measured height makes the cached bitmap twice as tall as the content, with
            // the content in the top half.
            markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight * 2)
            markerView.buildDrawingCache()
            val drawingCache = markerView.drawingCache
            val icon = iconFactory.fromBitmap(drawingCache)
            val markerOptions = MarkerOptions()
            markerOptions.icon(icon)
            markerOptions.position(LatLng(53.5461245, -113.4938229))
            // The added marker is stored on the activity as hoverMarker.
            activity.hoverMarker = mapHelper.mapLibreMap.addMarker(markerOptions)
        }


        // 地图风格
        val mapStyle = KeyValueStore.getString("map_vector", "key","map_vector")?:""
        activity.mapLibreMap!!.addOnMapClickListener(NoOpMapLongClickListener())
        // Zoom is limited to the range 4 to 20.
        activity.mapLibreMap!!.setMaxZoomPreference(20.0)
        activity.mapLibreMap!!.setMinZoomPreference(4.0)

        activity.mapLibreMap!!.setOnMarkerClickListener(MarkerClickListener(activity))
        // isStyleLoaded is cleared before setStyle, so it reads false while the new style is still
        // loading.
        activity.isStyleLoaded = false
        activity.mapLibreMap!!.setStyle(
            mapStyle,
            MapStyleLoadedCallback(activity)
        )
        // Each LiveData is observed with the activity as its LifecycleOwner, so updates arrive
        // only while the activity is started, and the observer is removed when it is destroyed.
        activity.mapViewModel.communityDetail
            .observe(activity, ObserverWrapper(CommunityOutlineObserver(activity)))
        activity.mapViewModel.mapListResult
            .observe(activity, ObserverWrapper(NearbySoldMarkersObserver(activity)))
        activity.mapViewModel.schoolDetails
            .observe(activity, ObserverWrapper(MapSchoolDetailsObserver(activity)))
        activity.mapViewModel.mapSearchSchool
            .observe(activity, ObserverWrapper(MapSchoolMarkersObserver(activity)))
        activity.mapViewModel.mapFilter
            .observe(activity, ObserverWrapper(MapFilterObserver(activity)))
        activity.mapViewModel.markerListingPreviews
            .observe(activity, ObserverWrapper(ListingPreviewWithMarkerObserver(activity)))
        activity.mapViewModel.listingPreviews
            .observe(activity, ObserverWrapper(MapListingPreviewObserver(activity)))
        activity.mapViewModel.loading
            .observe(activity, ObserverWrapper(MapNoListingsObserver(activity)))
        activity.mapViewModel.citySummary
            .observe(activity, ObserverWrapper(MapCitySummaryObserver(activity)))
        activity.mapViewModel.refreshing
            .observe(activity, ObserverWrapper(MapListRefreshEndObserver(activity)))
        activity.mapViewModel.mapSearchV3List
            .observe(activity, ObserverWrapper(MapListPageObserver(activity)))
        activity.mapViewModel.mapList
            .observe(activity, ObserverWrapper(MapListingMarkersObserver(activity)))
        activity.mapViewModel.mapMarkers
            .observe(activity, ObserverWrapper(MapFeatureMarkersObserver(activity)))

        // A saved filter JSON is parsed and applied directly. If nothing is saved, the filter is
        // fetched through loadMapFilter instead.
        val mapFilter = MMKV.defaultMMKV().decodeString("mapFilterJsonV4")
        if (TextUtils.isEmpty(mapFilter)) {
            activity.mapViewModel.loadMapFilter()
        } else {
            val filter = Gson().fromJson(mapFilter, MapFilter::class.java)
            activity.applyMapFilter(filter)
        }
        val imListing = activity.intent.getStringExtra("id_listing") ?: ""
        if (!TextUtils.isEmpty(imListing)) {
            // A listing id passed in the intent replaces selectedIds with a list holding just that
            // id before listings load.
            activity.selectedIds =
                java.util.ArrayList()
            activity.selectedIds += imListing
            activity.loadListings(true)
        }
        activity.mapViewModel.messageEvent
            .observe(activity, ObserverWrapper(MapFilterSavedObserver(activity)))
        activity.mapViewModel.mapFilterList
            .observe(activity, ObserverWrapper(SavedMapFiltersObserver(activity)))
        activity.mapViewModel.deleteResult
            .observe(activity, ObserverWrapper(MapFilterDeletedObserver(activity)))
        // setupViews runs only after the map, helper, observers and filter are in place.
        activity.setupViews()
        // Handler() with no Looper binds to the calling thread's Looper, and ListModeRefresher
        // runs there after 1000 ms.
        Handler().postDelayed(ListModeRefresher(activity), 1000)
    }
}
