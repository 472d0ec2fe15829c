package com.garterel.android.ui.map

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.InitApp
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.PropertyTypeController
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionManager
import com.tencent.mmkv.MMKV
import app.binding.MapBinding
import java.util.concurrent.ConcurrentHashMap
import logging.Logger
import org.maplibre.android.annotations.Marker
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    var centerLatitude = 0.0
    var centerLongitude = 0.0
    var zoomLevel = 0.0
    var boundsNorth = 0.0
    var boundsWest = 0.0
    var boundsSouth = 0.0

    var maxLatitude = 0.0
    var boundsEast = 0.0

    var isForSale: Boolean = false
    var selectedIds = mutableListOf<String>()
    lateinit var mapViewModel: MapViewModel

    lateinit var mapLibreMap: MapLibreMap

    lateinit var mapHelper: MapHelper

    var mapView: MapView? = null

    lateinit var binding: MapBinding
    val listingMarkers: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap<Long, MapMarkerInfo>()

    val cachedNearbyMarkers: ConcurrentHashMap<Long, MapMarkerInfo> =
        ConcurrentHashMap<Long, MapMarkerInfo>()
    val clusterMarkerInfos: ConcurrentHashMap<Long, MapMarkerInfo> =
        ConcurrentHashMap<Long, MapMarkerInfo>()
    val markerTitles: ConcurrentHashMap<Long, String> = ConcurrentHashMap<Long, String>()
    val schoolMarkers: ConcurrentHashMap<Long, SchoolInfo> = ConcurrentHashMap<Long, SchoolInfo>()

    private var catholicSchoolFilter = 1

    private var elementarySchoolFilter = 1

    private var listTypeFilter = 1

    private var currentTab = 1

    var selectedSchool: SchoolInfo? = null
    private var isSchoolInfoShowing = false
    private var isMapReady = false
    val listTypes = ArrayList<String>()

    private var currentPage = 1
    private var viewMode = "map" // "map" or "list"

    var propertyTypeFilter: PropertyTypeController? = null
    var filtersView: MapFiltersView? = null
    private var propertyTypeSelector: MapSettingsDialog? = null
    var selectedInfo: MapMarkerInfo? = null
    var pendingInfo: MapMarkerInfo? = null
    var focusedMarkerInfo: MapMarkerInfo? = null
    var focusedMarker: Marker? = null

    private var lastRequestTime = 0L
    private var featurePageIndex = 1

    companion object {

        @JvmStatic
        fun requestMapData(mapActivity: MapActivity) {
            val nearbyMarkersMap = mapActivity.cachedNearbyMarkers
            val clusterMarkersMap = mapActivity.clusterMarkerInfos
            val zoom = mapActivity.zoomLevel
            // zoomLevel keeps its initial 0.0 until updateVisibleBounds has assigned it, so
            // nothing is requested before the first bounds update.
            if (zoom == 0.0) return;
            mapActivity.binding.loadingView.visibility = View.VISIBLE

            mapActivity.updateFilterBadge()
            mapActivity.binding.loadingView.visibility = View.VISIBLE
            // Both keys carry isForSale as a suffix, so each mode keeps its own day filters. When
            // a key is unset, the defaults are "0" days on market and "90" pre-list days.
            val daysOnMarket =
                MMKV.defaultMMKV().decodeString("map_listing_days${mapActivity.isForSale}") ?: "0"
            val preListDays =
                MMKV.defaultMMKV().decodeString("map_s_ld${mapActivity.isForSale}") ?: "90"
            // The rounded zoom gates the three extra layers below: clusters from 9, schools from
            // 13 and nearby sold from 16. At level 12 only listings and clusters are requested,
            // and nearby and school markers are cleared.
            val markerLevel = mapActivity.mapHelper.getRoundedZoom(mapActivity.mapLibreMap)
            Logger.log("发起listing网络请求.....${System.currentTimeMillis()}")
            // propertyTypeFilter and filtersView must be set before this runs, because the !!
            // calls throw if either is null.
            mapActivity.mapViewModel.loadMapListing(
                mapActivity.propertyTypeFilter!!.getPropertyTypes(),
                mapActivity.zoomLevel,
                mapActivity.boundsNorth,
                mapActivity.centerLatitude,
                mapActivity.centerLongitude,
                markerLevel,
                daysOnMarket,
                preListDays,
                mapActivity.listTypes,
                mapActivity.filtersView!!.getSelectedTags(),
                mapActivity.filtersView!!.getSelectedBedrooms(),
                mapActivity.filtersView!!.getSelectedStatus(),
                mapActivity.filtersView!!.getSelectedPeriod(),
                mapActivity.filtersView!!.getSelectedOrder(),
                mapActivity.filtersView!!.getSeekBarManager().description,
                mapActivity.filtersView!!.getSeekBarManager().maxMaintenanceFee,
                mapActivity.filtersView!!.getSquareFootageRange(),
                mapActivity.filtersView!!.getFrontageRange(),
                mapActivity.filtersView!!.getDepthRange(),
                mapActivity.filtersView!!.getSelectedBasements(),
                mapActivity.filtersView!!.getLotSizeRange(),
                mapActivity.filtersView!!.getBuildingAgeRange(),
                mapActivity.filtersView!!.getRentalYieldRange(),
                mapActivity.filtersView!!.getSchoolScoreRange()
            )

            // Cluster features only from zoom 9 up, otherwise their markers are removed
            if (markerLevel >= 9) {
                mapActivity.mapViewModel.getMapSearchv2Feature(
                    markerLevel,
                    mapActivity.listTypes,
                    mapActivity.filtersView!!.getSelectedTags(),
                    mapActivity.filtersView!!.getSelectedBedrooms(),
                    mapActivity.filtersView!!.getSelectedStatus(),
                    mapActivity.filtersView!!.getSelectedPeriod(),
                    mapActivity.filtersView!!.getSelectedOrder(),
                    mapActivity.filtersView!!.getSeekBarManager().description,
                    mapActivity.filtersView!!.getSeekBarManager().maxMaintenanceFee,
                    mapActivity.filtersView!!.getSquareFootageRange(),
                    mapActivity.filtersView!!.getFrontageRange(),
                    mapActivity.filtersView!!.getDepthRange()
                )
            } else {
                // Below level 9, cluster markers are removed from the map and the cache is
                // cleared, so clusters from a closer zoom do not linger. Entries without a
                // localMarker have nothing on the map and are only dropped from the cache.
                val removeList = mutableListOf<Marker>()
                clusterMarkersMap.forEach {
                    it.value.localMarker?.let { it1 -> removeList.add(it1) }
                }
                mapActivity.mapLibreMap.removeAnnotations(removeList)

                clusterMarkersMap.clear()
            }
            // When the key has never been written, nearby sold data is wanted by default. The
            // setting is kept separately for each isForSale value.
            val nearBySoldKey = "${mapActivity.isForSale}nearbySold"
            val needRequestNearbyData = if (!MMKV.defaultMMKV().containsKey(nearBySoldKey)) {
                true
            } else {
                MMKV.defaultMMKV()
                    .decodeBool(nearBySoldKey)
            }
            if (markerLevel >= 16 && needRequestNearbyData) {
                mapActivity.mapViewModel.getSearchV2NearBySold(
                    mapActivity.propertyTypeFilter!!.getPropertyTypes(),
                    mapActivity.zoomLevel,
                    mapActivity.boundsNorth,
                    mapActivity.centerLatitude,
                    mapActivity.centerLongitude,
                    markerLevel,
                    daysOnMarket,
                    preListDays,
                    mapActivity.listTypes,
                    mapActivity.filtersView!!.getSelectedTags(),
                    mapActivity.filtersView!!.getSelectedBedrooms(),
                    mapActivity.filtersView!!.getSelectedStatus(),
                    mapActivity.filtersView!!.getSelectedPeriod(),
                    mapActivity.filtersView!!.getSelectedOrder(),
                    mapActivity.filtersView!!.getSeekBarManager().description,
                    mapActivity.filtersView!!.getSeekBarManager().maxMaintenanceFee,
                    mapActivity.filtersView!!.getSquareFootageRange(),
                    mapActivity.filtersView!!.getFrontageRange(),
                    mapActivity.filtersView!!.getDepthRange()
                )
            } else {
                // Nearby markers are cleared whenever the layer is not requested, whether the zoom
                // is below 16 or the setting is off.
                val removeList = mutableListOf<Marker>()
                nearbyMarkersMap.forEach {
                    it.value.localMarker?.let { it1 -> removeList.add(it1) }
                }
                mapActivity.mapLibreMap.removeAnnotations(removeList)

                nearbyMarkersMap.clear()
            }

            // Unlike nearby sold, the school layer is off until the key has been written.
            val isChecked = if (!MMKV.defaultMMKV().containsKey("map_pop_school_show")) false
            else MMKV.defaultMMKV().decodeBool("map_pop_school_show")


            if (markerLevel >= 13 && isChecked) {
                mapActivity.mapViewModel.getSearchMapSearchSchool(
                    mapActivity.catholicSchoolFilter,
                    mapActivity.elementarySchoolFilter,
                    mapActivity.zoomLevel,
                    mapActivity.boundsNorth,
                    mapActivity.centerLatitude,
                    mapActivity.centerLongitude,
                    mapActivity.listTypeFilter,
                    mapActivity.featurePageIndex,
                    mapActivity.currentTab
                )
            } else {
                mapActivity.clearSchoolMarkers()
            }
        }


    }

    fun updateVisibleBounds() {
        // Moving the map starts the house list again from page 1.
        resetPage()
        mapLibreMap.projection.visibleRegion.latLngBounds.let {
            val center = it.center
            val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)

            val westLongitude = it.longitudeWest
            val southLatitude = it.latitudeSouth
            val eastLongitude = it.longitudeEast
            val northLatitude = it.latitudeNorth

            // Each offset is half the visible span. A view from latitude 43.6 to 43.8 gives a 0.2
            // span and a 0.1 offset.
            val latitudeDiff = Math.abs(southLatitude - northLatitude)
            val longitudeDiff = Math.abs(westLongitude - eastLongitude)
            val latOffset = latitudeDiff / 2
            val lngOffset = longitudeDiff / 2
            boundsWest = it.latitudeNorth
            boundsSouth = it.longitudeEast
            maxLatitude = it.latitudeSouth
            boundsEast = it.longitudeWest
            // Widen the request area by half of the visible span on each side
            zoomLevel = boundsWest + if (northLatitude > southLatitude) latOffset else -latOffset
            centerLatitude = boundsSouth + if (eastLongitude > westLongitude) lngOffset else -lngOffset
            boundsNorth = maxLatitude + if (southLatitude > northLatitude) latOffset else -latOffset
            centerLongitude =
                boundsEast + if (westLongitude > eastLongitude) lngOffset else -lngOffset

            // The camera centre and rounded zoom are persisted under last_lat, last_lon and
            // last_zoom on every bounds update.
            LatLng(center.latitude, center.longitude).let { camera ->
                MMKV.defaultMMKV().encode("last_lat", camera.latitude)
                MMKV.defaultMMKV().encode("last_lon", camera.longitude)
                MMKV.defaultMMKV().encode("last_zoom", currentZoom)
            }
        }
    }

    /**
     * Only list mode resets paging here, so map mode keeps its page.
     */
    fun resetPageIfListMode() {
        if (viewMode == "list") {
            resetPage()
        }
    }

    /**
     * This keeps the list view's page in step with currentPage.
     */
    fun resetPage() {
        currentPage = 1
        binding.houseListView.setCurrentPage(currentPage)
    }



    /**
     * Dispatches clicks on a house card's child views by view id. Contact and card clicks act only
     * when none of the five gating flags is set. The flag-specific views handle the gated cases.
     */
    fun onHouseChildClick(position: Int, view: View, adapter: BaseQuickAdapter<*, *>) {
        val item = adapter.data[position] as House
        when (view.id) {
            R.id.tv_contact_agent -> {
                if (!item.isAgreementRequired && !item.isNeedReLogin && !item.isLoginRequired && !item.isNotAvailable && !item.isPasswordExpired) {
                    if (viewMode == "list") {
                        AnalyticsTracker.logEvent(
                            "contact_agent_click",
                            "listview_inactive"
                        )
                    }else{
                        AnalyticsTracker.logEvent(
                            "contact_agent_click",
                            "mapview_inactive"
                        )
                    }

                    // The contact page URL is built from the listing id.
                    val intent = Intent(this, WebViewActivity::class.java)
                    intent.putExtra(
                        "web_view_url",
                        "https://homes.example/h5/en/listing/" + item.id_listing + "/contact"
                    )
                    startActivity(intent)
                }
            }

            R.id.ll -> {
                if (!item.isAgreementRequired && !item.isNeedReLogin && !item.isLoginRequired && !item.isNotAvailable && !item.isPasswordExpired) {
                    // This local viewMode shadows the field and holds "list_mode" or "map_mode",
                    // the form used for impressions and analytics.
                    val viewMode = if (viewMode == "list") "list_mode" else "map_mode"
                    // The position is made 1-based for the impression key and for analytics, so
                    // adapter index 0 is reported as 1.
                    val position = position + 1
                    val key =
                        ImpressionManager.buildKey(position, item.id_listing, viewMode)
                    val cardImpression =
                        ImpressionManager.getInstance().get(key)
                    // If "init_app" was never stored, Gson returns null for the null JSON, and
                    // location collection is skipped.
                    val initAppJson = MMKV.defaultMMKV().decodeString("init_app")
                    val initApp =
                        Gson().fromJson(initAppJson, InitApp::class.java)
                    initApp?.let {
                        if (it.collectLocation == 1) {
                            collectUserLocation()
                        }
                    }
                    AnalyticsTracker.logPreviewClick(
                        viewMode,
                        position,
                        item.id_listing,
                        cardImpression?.id
                    )
                    WebViewLauncher.openListing(
                        this,
                        item.id_listing,
                        item.seo_suffix,
                        source = "map"
                    )
                }
            }

            R.id.tv_agreement_required -> {
                TosDialog(this, this, this, item.tos_source, object : TosDialog.SuccessCallback {
                    override fun onSuccess() {
                        // Once the terms are accepted, the data is reloaded in whichever mode is
                        // showing, so the gated cards can be refetched.
                        if (viewMode == "map") loadListingPreviews(false)
                        else showListMode()
                    }

                }).show()
            }
            R.id.tv_not_available -> {
                var vowTosDialog = VowTosDialog(item.id_listing, this, this, this)
                vowTosDialog.show()
            }

            R.id.tv_login_required -> {
                // The login source is chosen by an exact, case-sensitive match on the button's
                // displayed text. Any other text falls back to an empty source.
                var text = (view as TextView).text.toString()
                if ("Confirm Login".equals(text)) {
                    showLoginFragment("trreb_timeout")
                } else if ("Password Expired".equals(text)) {
                    showLoginFragment("re-validate")
                } else {
                    showLoginFragment("")
                }
            }
        }
    }


}
