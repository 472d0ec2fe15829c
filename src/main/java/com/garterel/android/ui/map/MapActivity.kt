/*
 * Drives the property map screen: it turns the visible map region and the saved filters into
 * search requests, and turns the results into MapLibre marker annotations, a bottom-sheet preview
 * list and a paged list mode. requestMapData in the companion reads the filter views and the day
 * choices stored in MMKV, then starts several view-model loads, each gated by the rounded zoom.
 * The handle* methods diff each result list against a ConcurrentHashMap keyed by annotation id,
 * removing stale markers before adding new ones. Marker taps go through handleMarkerOnclick, which
 * records the tapped marker and its data so that updateMarker can redraw it on the next tap.
 * updateVisibleBounds must run before requestMapData does anything, and until applyMapFilter
 * installs a filter, updateFilterBadge treats every filter as default.
 */
package com.garterel.android.ui.map

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.ViewGroup
import android.graphics.Color
import kotlin.jvm.internal.Ref
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garterel.android.model.House
import com.garterel.android.model.ListingPreViewMany
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.map.propertype.MapListViewSortTypeView
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.PropertyTypeController
import com.garterel.android.utils.Debouncer
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.views.DividerItemDecoration
import com.garterel.android.views.DropdownPopup
import app.binding.MapBinding
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import logging.Logger2
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import android.text.TextUtils
import com.garterel.android.model.MapList
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import java.math.BigDecimal
import java.math.RoundingMode
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import com.garterel.android.model.MapSearchSchool
import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.InitApp
import com.garterel.android.ui.tos.TosDialog
import com.garterel.android.ui.tos.VowTosDialog
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.ui.webview.WebViewLauncher
import com.garterel.android.utils.ImpressionManager
import com.tencent.mmkv.MMKV
import logging.Logger
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.Location
import app.filters.BasementLabelClickListener
import app.filters.BathroomLabelClickListener
import app.filters.BuildingAgeListener
import app.filters.FeeTextWatcher
import app.filters.GarageLabelClickListener
import app.filters.KeywordsFocusListener
import app.filters.DescriptionWatcher
import app.filters.LotFrontListener
import app.filters.LotSizeListener
import app.filters.MapFilterController
import app.filters.MaxFeeFocusListener
import app.filters.OpenHouseLabelClickListener
import app.filters.RentalSeekBarListener
import app.filters.RentalYieldSliderListener
import app.filters.SaleSeekBarListener
import app.filters.SchoolScoreSliderListener
import app.filters.SquareFootageListener
import labels.BedroomLabelClickListener
import labels.ListingTypeLabelClickListener
import app.tip.TipGAEvent
import app.tip.TipManager
import app.tip.TipModel
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import com.garterel.android.utils.LocationUtils
import com.garterel.android.utils.MapState
import com.google.android.gms.measurement.internal.p9
import com.garterel.android.ui.watcharea.WatchedAreaSuccessDialog
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.utils.SharedPrefs
import com.garterel.android.views.DisclaimerUtils
import app.binding.MapFilterTypeBinding
import app.binding.MapFiltersBinding
import org.maplibre.android.MapLibre
import android.animation.Animator
import android.content.pm.PackageManager
import android.graphics.RectF
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.views.MaterialProgressBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.PermissionUtils
import com.garterel.android.ui.map.LocationPermissions.LOCATION_PERMISSIONS
import toast.Toaster
import toast.ToastMessage
import com.garterel.android.ui.account.MultiActionClickListener2
import com.garterel.android.ui.account.MultiActionClickListener3
import com.garterel.android.ui.account.SwitchClickListener
import com.garterel.android.ui.account.AccountClickListener
import com.garterel.android.ui.forgot.ClickDispatcher
import com.garterel.android.ui.account.AccountMenuClickListener2
import com.garterel.android.ui.account.AccountSectionClickListener
import com.garterel.android.ui.home.HomeClickHandler
import com.garterel.android.ui.home.HomeNavigationClickListener
import com.garterel.android.ui.account.AccountMenuListener
import com.garterel.android.ui.account.ActionClickListener
import com.garterel.android.ui.account.AccountMenuClickListener
import com.garterel.android.ui.account.AccountViewClickListener

/**
 * Many fields are public because the companion functions take the activity as a parameter and read
 * and write its state from outside the instance. LoginCallback lets onLoginSuccess close the login
 * sheet and refresh what is shown.
 */
class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    lateinit var binding: MapBinding
    lateinit var mapHelper: MapHelper
    lateinit var mapViewModel: MapViewModel
    /**
     * Null until applyMapFilter stores the server filter; several later reads use !! on it, so
     * those paths need applyMapFilter to have run first.
     */
    var mapFilter: MapFilter? = null
    var propertyTypeFilter: PropertyTypeController? = null
    lateinit var filtersView: MapFiltersView
    lateinit var sortTypeView: MapListViewSortTypeView
    /**
     * Recomputed from filterTags in updateFilterButtons and exposed as isLeftSelected through
     * property delegation.
     */
    private var forSaleOrLeaseSelected = false
    /**
     * Set by updateFilterButtons to whether filterTags holds "sold" or "leased"; exposed as
     * isFilterOn.
     */
    private var isLoading = false
    private var isDataRequested = false

    /**
     * Backing field for propertyTypePopup, whose setter also copies any non-null value into
     * popWindowFilter.
     */
    private var listingsDecoration: DropdownPopup? = null

    var listSortTypeView: MapListViewSortTypeView? =null
    /**
     * Wraps binding.llListings and is assigned in onCreate right after setContentView;
     * handleListingPreview collapses it to show the preview cards.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    var isMunicipalitiesShown = false
    var isForSale = false
    /**
     * onMessageEvent removes this polygon and the polyline below from the map when a
     * REMOVE_HIGHTLIGHT event arrives.
     */
    var highlightPolygon: Polygon? = null
    var highlightPolyline: Polyline? = null
    /**
     * selectedInfo, selectedSchool, pendingInfo, focusedMarkerInfo and focusedMarker together
     * record the previous tap. handleMarkerOnclick writes all five at its end and passes them to
     * updateMarker on the next tap, so the earlier marker is redrawn.
     */
    var selectedInfo: MapMarkerInfo? = null
    var selectedSchool: SchoolInfo? = null
    var pendingInfo: MapMarkerInfo? = null
    var focusedMarkerInfo: MapMarkerInfo? = null
    var focusedMarker: Marker? = null
    /**
     * Created here on demand and in onCreate, and set back to null by onLoginSuccess so that the
     * next showLoginFragment builds a fresh instance.
     */
    var loginFragment: LoginFragment? = null

    /**
     * Read from the "watch_area_polygon" intent extra in onCreate; null when that extra is absent.
     */
    var polygons: ArrayList<com.garterel.android.model.Polygon>? = null

    // 地图核心数据
    lateinit var mapView: MapView                // 地图控件
    lateinit var mapLibreMap: MapLibreMap              // 地图操作对象
    /**
     * True only between onResume and onPause; updateLocation needs both this and mapReady before
     * it moves the camera to the user's position.
     */
    var isMapReady = false
    /**
     * Exposed as isStyleLoaded through delegation; updateLocation checks it together with
     * isMapReady.
     */
    private var mapReady = false
    /**
     * These edge fields, maxLatitude and the center and zoom fields below are written only by
     * updateVisibleBounds, then sent as query bounds by requestMapData and showListMode.
     */
    private var boundsNorth: Double = 0.0
    private var boundsSouth: Double = 0.0
    private var boundsEast: Double = 0.0
    private var boundsWest: Double = 0.0
    private var maxLatitude: Double = 0.0

    /**
     * Holds a Marker id. handleMarkerOnclick stores the id of the overlapping marker it last
     * promoted, so the next tap on the same stack promotes a different one.
     */
    private var lastRequestTime = 0L
    // Marker Impression Trackers
    private var houseMarkerPoller: ImpressionTracker<House>? = null
    /**
     * Created on the first handleListingPreview and reused after that; onResume resumes it, and
     * onPause and onDestroy detach it.
     */
    private var houseListPoller: ImpressionTracker<House>? = null

    /**
     * Listing markers keyed by the MapLibre Marker id of the annotation drawn for each.
     * handleMapListing adds and removes entries, and handleMarkerOnclick looks up taps here.
     */
    val listingMarkers: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    /**
     * Nearby-sold markers keyed by annotation id. handleNearByList fills it, and requestMapData
     * empties it when the rounded zoom is below 16 or the nearby-sold setting is off.
     */
    val cachedNearbyMarkers: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    // Feature 区域 Marker 绑定表：key 为 Marker 的 a 字段，value 为对应的 MapMarkerInfo
    val clusterMarkerInfos: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    /**
     * This class uses the map in two ways: it passes it to MapHelper.isMarkerTracked to skip
     * listings that are already drawn, and on a tap it turns the stored title into the single
     * selected id.
     */
    val markerTitles: ConcurrentHashMap<Long, String> = ConcurrentHashMap()
    /**
     * A tap on the marker whose id matches this one opens the unavailable-data dialog instead of
     * selecting a listing.
     */
    var hoverMarker: Marker? = null
    /**
     * School markers keyed by annotation id; handleSchoolMarks keeps the map in step with the
     * school search, and clearSchoolMarkers empties it together with the annotations.
     */
    private val schoolMarkers: ConcurrentHashMap<Long, SchoolInfo> = ConcurrentHashMap()

    var propertyTypeSelector: MapSettingsDialog? = null

    /**
     * centerLatitude, centerLongitude and zoomLevel receive edge coordinates pushed outward by
     * updateVisibleBounds (worked numbers are there); requestMapData takes zoomLevel == 0.0 to
     * mean that no bounds have been written yet.
     */
    private var centerLatitude: Double = 0.0
    private var centerLongitude: Double = 0.0
    private var zoomLevel: Double = 0.0
    // 存储选中的id字符串列表
    var selectedIds:List<String> = mutableListOf()
    /**
     * The five school flags below are 1 or 0; onCreate sets them from SharedPrefs booleans, and
     * requestMapData passes them, in order, to getSearchMapSearchSchool.
     */
    var catholicSchoolFilter: Int = 1
    var elementarySchoolFilter: Int = 1
    var listTypeFilter: Int = 1
    var featurePageIndex: Int = 1
    var currentTab: Int = 1
    /**
     * List-type codes "1" to "6". updateFilterButtons adds them by tab and mode, and
     * applyDefaultFilter clears them. requestMapData and showListMode send the list, and it is
     * also exposed as selectedTypes, selectedFilterTypes and statusList.
     */
    val listTypes = ArrayList<String>()
    /**
     * One-based page number for list mode; resetPage sets it back to 1 and copies it into
     * binding.houseListView.
     */
    var currentPage = 1
    /**
     * Tab tags such as "for-sale" or "sold", first read from the "map_type" intent extra.
     * updateFilterButtons derives the button states and list types from them, and applyMapFilter
     * fills the list from the server defaults when it is empty.
     */
    private var filterTags:ArrayList<String> = ArrayList()
    // 存储当前显示的 polygon 覆盖物
    val polygonOverlays = ArrayList<Polygon>()
    // 存储当前显示的 polyline 覆盖物
    val polylineOverlays = ArrayList<Polyline>()
    /**
     * Taken from the "municipality_id" extra, and empty when that extra is absent. showListMode
     * requests the city summary for this id, and it is also exposed as keyword.
     */
    var municipalityId: String = ""
    var communityId: String = ""
    /** 当前展示模式："list" 或 "map"（默认 map） */
    var viewMode: String = "map"
    /**
     * These functions take the activity as a parameter. The handle* functions are suspend
     * functions that diff server results against the activity's marker maps, and requestMapData
     * starts the map loads.
     */
    companion object {
        const val ZERO_INDEX = 0

        /**
         * 清除地图上所有覆盖物
         */
        @JvmStatic
        fun clearOverlays(activity: MapActivity) {
            // 遍历所有多边形覆盖物
            for (polygon in activity.polygonOverlays) {
                activity.mapLibreMap.removeAnnotation(polygon)
            }
            // 遍历所有折线覆盖物
            for (polyline in activity.polylineOverlays) {
                activity.mapLibreMap.removeAnnotation(polyline)
            }
        }

        /**
         * Brings clusterMarkerInfos in line with a new feature list in two passes. Markers whose
         * info is missing from the list are removed, then areas not yet on the map get a new
         * feature marker. Matching uses ==, so what counts as the same area depends on
         * MapMarkerInfo's equals.
         */
        @JvmStatic
        suspend fun handleFeatureMarkers(activity: MapActivity, features: List<MapMarkerInfo>) {
            val newAreas = features
            val clusterMarkers = activity.clusterMarkerInfos

            // 先移除不在新列表中的旧 marker
            val toAdd = mutableListOf<Marker>()
            // toAdd collects the markers to remove; the removals wait until this loop ends, so the
            // map is not changed while it is being walked.
            for ((key, value) in clusterMarkers) {
                var stillExists = false
                for (area in newAreas) {
                    if (value == area) {
                        stillExists = true
                    }
                }
                if (!stillExists) {
                    value.localMarker?.let { toAdd.add(it) }
                }

            }
            // Entries are removed by Marker id, the same key used when each marker was stored in
            // the adding loop below.
            toAdd.forEach { clusterMarkers.remove(it.id) }
            activity.mapLibreMap.removeAnnotations(toAdd)

            // An area is skipped when an equal one is already stored or MapHelper already tracks
            // it by title, so repeating the same list adds nothing.
            for (area in newAreas) {
                // 已经画过的区域跳过
                val stillExists = activity.clusterMarkerInfos.values.any { it == area }
                if (stillExists) {
                    continue
                }
                if (activity.mapHelper.isMarkerTracked(activity.markerTitles, area)) {
                    continue
                }
                // 添加 feature 区域 marker
                activity.mapHelper.addFeatureMarker(area)?.let { marker ->
                    // 让 MapMarkerInfo 记住自己画的 marker
                    area.localMarker = marker
                    // 同时把 id 映射到缓存中，方便后面删除
                    activity.clusterMarkerInfos[marker.id] = area
                }
            }
        }

        /**
         * Shows the preview bottom sheet for one ListingPreViewMany. The sheet collapses to its
         * peek state, the municipality list hides, the adapter gets a copy of the house list,
         * impressions are reported again and the list scrolls back to the first item.
         */
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun handleListingPreview(activity: MapActivity, data: ListingPreViewMany) {
            activity.binding.layoutListingPreview.setVisibility(View.GONE)

            // 显示 preview 容器
            activity.binding.layoutListingPreview.setVisibility(View.VISIBLE)

            // 设置卡片弹出（collapsed 状态）
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

            activity.binding.layoutMunicipalities.setVisibility(View.GONE)

            // 更新列表数据
            activity.mListingPreviewAdapter.setOnItemChildClickListener(DelegatingClickListener(activity))
            // toMutableList gives the adapter a new list, so later changes to data.houseList do
            // not reach it.
            activity.mListingPreviewAdapter.setData(data.houseList.toMutableList())

            // The tracker is built once per activity, bound to rvListings and the preview adapter,
            // and keys each house by its id converted to a string.
            if (activity.houseListPoller == null) {
                activity.houseListPoller = ImpressionTracker(
                    activity.binding.rvListings,
                    activity.mListingPreviewAdapter,
                    "map_impression_view",
                    "listing",
                    "market",
                    { house: House -> house.id.toString() },
                    { house: House, _: Int, _: String, _: String -> },
                )
            }

            // The tracker is reset and asked to report on every new preview, not only when it is
            // first created.
            activity.houseListPoller?.let {
                it.reset()
                it.reportVisibleImpressions()
            }

            (activity.binding.rvListings.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(ZERO_INDEX, ZERO_INDEX)

            (activity.binding.rvListings.layoutManager as LinearLayoutManager)
                .setStackFromEnd(true)

            // 更新标题显示条目数
            if (data.houseList.size <= 1){
                // Zero and one both take the singular text: 0 gives "0 Listing in total" and 3
                // gives "3 Listings in total".
                activity.binding.tvListingCount.setText("${data.houseList.size} Listing in total")
            } else {
                activity.binding.tvListingCount.setText("${data.houseList.size} Listings in total")
            }
        }
        /**
         * Syncs the listing markers on the map with a fresh list of results, updates the
         * alert banner and the no-listing hint, and places each new marker by its status.
         */
        suspend fun handleMapListing(activity: MapActivity, mapList: MapList) {
            val localListingMarkers = activity.listingMarkers
            // A null or empty alert_message hides the banner. Otherwise alert_steps == 1 shows the
            // "adjust filters" link with its own analytics label, and any other value hides that
            // link.
            if (TextUtils.isEmpty(mapList.alert_message)) {
                activity.binding.alertLayout.visibility = View.GONE
            } else {
                activity.binding.tvAlertMessage.text = mapList.alert_message

                if (mapList.alert_steps == 1) {
                    AnalyticsTracker.logEvent("hint_displayed", "map_filters_no_listing")
                    activity.binding.tvAdjustFilters.visibility = View.VISIBLE
                    activity.binding.tvAdjustFilters.setOnClickListener(NoListingClickListener(activity))
                } else {
                    AnalyticsTracker.logEvent("hint_displayed", "map_no_listing")
                    activity.binding.tvAdjustFilters.visibility = View.GONE
                }
                activity.binding.alertLayout.visibility = View.VISIBLE
            }

            // check and remove from map
            val needRemove = mutableListOf<Marker>()
            // First pass: every stored marker whose info has no equal entry in mapList.list is
            // collected for removal.
            for ((_, value) in localListingMarkers) {
                var find = false
                for (listing in mapList.list) {
                    if (value == listing) {
                        find = true
                        break
                    }
                }
                if (!find) {
                    value.localMarker?.let { needRemove.add(it) }
                }
            }

            // Map entries go first, then all annotations go in one removeAnnotations call.
            // Collecting in the loop above keeps the ConcurrentHashMap from changing while it is
            // being iterated.
            needRemove.forEach {
                localListingMarkers.remove(it.id)
            }
            activity.mapLibreMap.removeAnnotations(needRemove)

            // startTime only feeds the duration log after the adding loop.
            val startTime = System.currentTimeMillis()
            // Rounded zoom of the map as it is now; the "normal" branch compares it with the zoom
            // the result was requested at.
            val lastZoomInteger = activity.mapHelper.getRoundedZoom(activity.mapLibreMap)
            // Second pass: a listing is drawn only when listingMarkers holds no equal info and
            // MapHelper does not already track it by title.
            for (listing in mapList.list) {
                var find = false
                for (item in localListingMarkers.entries) {
                    if (item.value == listing) {
                        find = true
                        break
                    }
                }
                if (!find) {
                    find = activity.mapHelper.isMarkerTracked(activity.markerTitles, listing)
                }
                if (!find) {
                    // not found, so need to add
                    val marker: Marker? = when {
                        // The marker type follows the listing's marker string. "sold", "de-listed"
                        // and "active" become single-listing markers, and any string other than
                        // these and "normal" draws nothing.
                        listing.marker == "sold" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.SOLD
                            )
                        }
                        listing.marker == "de-listed" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.DELISTED
                            )
                        }
                        listing.marker == "active" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.SALE
                            )
                        }
                        listing.marker == "normal" -> {
                            val oldRange = activity.mapHelper.zoomRange(lastZoomInteger)
                            val newRange = activity.mapHelper.zoomRange(mapList.requestZoom)
                            // A cluster is drawn only when the zoom range for the current rounded
                            // zoom equals the range for mapList.requestZoom, or when either range
                            // starts at 0.0. For example, if both zooms fall in the same range the
                            // pair compares equal and the cluster is added; otherwise it is
                            // skipped.
                            if (oldRange.first == 0.0 || newRange.first == 0.0 || oldRange == newRange) {
                                activity.mapHelper.addClusterMarker(listing)
                            } else {
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }

                    // A null from MapHelper leaves the listing unstored, so the next result list
                    // tries to draw it again.
                    if (marker != null) {
                        listing.localMarker = marker
                        localListingMarkers[marker.id] = listing
                    }
                }
            }

            Logger2.log("function cast time is " + (System.currentTimeMillis() - startTime))

            // requestMapData shows the loading view before loading; it is hidden here once the
            // listing markers are in place.
            activity.binding.loadingView.visibility = View.GONE
        }

        /**
         * Starts the map searches for the current bounds and filters once bounds exist. Listings
         * are always loaded, cluster features from rounded zoom 9, nearby sold from 16 when
         * enabled, and schools from 13 when enabled. Any layer that is out of range has its
         * markers removed straight away.
         */
        @JvmStatic
        fun requestMapData(mapActivity: MapActivity) {
            val nearbyMarkersMap = mapActivity.cachedNearbyMarkers
            val clusterMarkersMap = mapActivity.clusterMarkerInfos
            val zoom = mapActivity.zoomLevel
            // zoomLevel stays 0.0 until updateVisibleBounds writes it, so nothing is requested
            // before the first bounds are known.
            if (zoom == 0.0) return;
            mapActivity.binding.loadingView.visibility = View.VISIBLE

            mapActivity.updateFilterBadge()
            mapActivity.binding.loadingView.visibility = View.VISIBLE
            // Day choices are stored per mode with the Boolean in the key, for example
            // "map_listing_daystrue" in sale mode. Missing values fall back to "0" for listing
            // days and "90" for sold or de-listed days.
            val daysOnMarket =
                MMKV.defaultMMKV().decodeString("map_listing_days${mapActivity.isForSale}") ?: "0"
            val preListDays =
                MMKV.defaultMMKV().decodeString("map_s_ld${mapActivity.isForSale}") ?: "90"
            // markerLevel is the map's rounded zoom and drives every threshold below, while
            // zoomLevel is the value written by updateVisibleBounds.
            val markerLevel = mapActivity.mapHelper.getRoundedZoom(mapActivity.mapLibreMap)
            Logger.log("发起listing网络请求.....${System.currentTimeMillis()}")
            // propertyTypeFilter and filtersView are assigned in onCreate, so this call must not
            // run before onCreate.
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
                // Below zoom 9 every cluster annotation is removed and clusterMarkerInfos is
                // cleared, so features do not stay on the map from a closer zoom.
                val removeList = mutableListOf<Marker>()
                clusterMarkersMap.forEach {
                    it.value.localMarker?.let { it1 -> removeList.add(it1) }
                }
                mapActivity.mapLibreMap.removeAnnotations(removeList)

                clusterMarkersMap.clear()
            }
            // The key looks like "truenearbySold"; when no value is stored, nearby sold data is
            // requested by default.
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
                val removeList = mutableListOf<Marker>()
                nearbyMarkersMap.forEach {
                    it.value.localMarker?.let { it1 -> removeList.add(it1) }
                }
                mapActivity.mapLibreMap.removeAnnotations(removeList)

                nearbyMarkersMap.clear()
            }

            // School markers default to off: when "map_pop_school_show" has never been stored, the
            // flag is false.
            val isChecked = if (!MMKV.defaultMMKV().containsKey("map_pop_school_show")) false
            else MMKV.defaultMMKV().decodeBool("map_pop_school_show")


            // Below zoom 13, or with the setting off, clearSchoolMarkers removes any school
            // annotations still shown.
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

    val mapScoreAdapter: Lazy<ScoreAdapter> = lazy(MapScoreAdapterFactory)
    private val mMapScoreAdapter by mapScoreAdapter

    /**
     * Created on first access. That first access also adds a divider and a vertical
     * LinearLayoutManager to rvListings and sets the adapter, so touching it configures the
     * preview list exactly once.
     */
    private val mListingPreviewAdapter by lazy {
        // 添加分割线
        val decoration = DividerItemDecoration(this@MapActivity)
        binding.rvListings.addItemDecoration(decoration)
        // 设置 RecyclerView 布局管理器
        binding.rvListings.layoutManager = LinearLayoutManager(
            this@MapActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        HouseListingAdapter().also {
            binding.rvListings.setAdapter(it)
        }
    }

    /**
     * Same set-up for rvList, the list-mode RecyclerView; it is reached through listAdapter.
     */
    private val mListingViewAdapter by lazy {
        // 添加分割线
        val decoration = DividerItemDecoration(this@MapActivity)
        binding.rvList.addItemDecoration(decoration)
        // 设置 RecyclerView 布局管理器
        binding.rvList.layoutManager = LinearLayoutManager(
            this@MapActivity,
            LinearLayoutManager.VERTICAL,
            false
        )

        HouseListingAdapter().also {
            binding.rvList.setAdapter(it)
        }
    }

    /**
     * Reached through clusterManager, which onCreate touches after reading isForSale from the
     * intent; forSale is copied once, at that first access.
     */
    private val mMunicipalitiesAdapter by lazy {
        // 设置 RecyclerView 布局管理器
        binding.rvMunicipalities.layoutManager = LinearLayoutManager(
            this@MapActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // 设置adapter
        MunicipalityAdapter().apply {
            // Copied only once, so a later change to isForSale does not reach the adapter.
            forSale = isForSale
        }.also {
            binding.rvMunicipalities.setAdapter(it)
        }
    }

    /**
     * In list mode this refreshes the badge and reloads the list; otherwise it runs
     * requestMapData. The same function value is exposed under several names, such as
     * onFilterChanged and refreshMap.
     */
    val reloadMapData = Debouncer.debounce {
        // 打印当前时间，用于调试和跟踪请求处理
        Logger2.log("收到listing网络请求debounce 开始处理.....${System.currentTimeMillis()}")

        // 列表模式
        if (viewMode == "list") {
            updateFilterBadge()
            showListMode()
            return@debounce
        }

        // 地图模式
        requestMapData(this)
    }

    /**
     * In list mode, this does nothing at all.
     */
    private val reloadMapDataOnlyOnMapType = Debouncer.debounce {
        // 只在地图模式下重新加载
        if (viewMode != "list") {
            requestMapData(this)
        }
    }
    private var tempMarker: Marker? = null

    /**
     * Handles a tap on any map marker and returns true when the tap was consumed, false when it
     * only moved the camera. It finds the markers that overlap the tapped one on screen, may zoom
     * in or switch to another marker in the stack, redraws and loads data for the chosen marker,
     * and then redraws the previously tapped marker.
     */
    suspend fun handleMarkerOnclick(marker: Marker): Boolean {
        mapLibreMap.projection.toScreenLocation(marker.position)
        val listingMarkers = listingMarkers
        val clusterMarkerInfos = clusterMarkerInfos
        // A copy that joins the listing and cluster maps; for an id present in both, the cluster
        // entry wins because it is put last.
        val markerMap = HashMap<Long, MapMarkerInfo>().apply {
            putAll(listingMarkers)
            putAll(clusterMarkerInfos)
        }

        val overlyingMarkers = mutableListOf<Marker>()

        // 遍历所有 Listing Marker，判断是否有重叠的 Marker
        markerMap.forEach { (_, markerInfo) ->
            markerInfo.localMarker?.let { listingMarker ->
                if (markersOverlap(marker, listingMarker)) {
                    overlyingMarkers.add(listingMarker)
                }
            }
        }

        // The lambda looks up the tapped marker's id, so this is true exactly when
        // overlyingMarkers is not empty and the tapped marker is in clusterMarkerInfos.
        val featureMarkerInfoMapCheck = overlyingMarkers.any {
            clusterMarkerInfos[marker.id] != null
        }
        // 打印
        overlyingMarkers.forEach {
            if (clusterMarkerInfos[marker.id] != null) {
                Logger.d("featureMarkerInfoMap found . ID: ${it.id}")
            }
        }
        Logger.d("寻找有几个marker挨着很近？ ${overlyingMarkers.size}, detectedFeatureMarker: $featureMarkerInfoMapCheck")

        var targetMarker = marker // 默认targetMarker 为选中的marker
        var targetSideMarker: Marker? = null
        if (featureMarkerInfoMapCheck) {
            val roundedZoom = mapHelper.getRoundedZoom(mapLibreMap)
            // 如果重叠的 Marker 超过2个，则移动镜头
            if (overlyingMarkers.size > 2) {
                // More than two overlaps, counting the tapped marker itself when it has an icon,
                // zooms in by one level rounded to one decimal; for example, rounded zoom 12.0
                // becomes 13.0, centred on the tapped marker.
                val newZoom = BigDecimal(roundedZoom + 1).setScale(1, RoundingMode.HALF_UP).toDouble()
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(marker.position))
                        .zoom(newZoom)
                        .build()
                )
                mapLibreMap.moveCamera(cameraUpdate)
                // Returning false leaves the tap unconsumed, and no marker is selected on this
                // path.
                return false
            }

            // Among markers overlapping the target, the first one whose id differs from
            // lastRequestTime becomes the new target and its id is stored; each later overlapping
            // marker overwrites targetSideMarker. With two stacked markers A and B, a tap that
            // promotes B stores B's id, so the next tap promotes A.
            var overlyingMarkerCheck = false
            // 如果 targetMarker = 点击的甲， 那targetSideMarker = 乙。(转换为 targetMarker = 乙, targetSideMarker = 甲)
            // 再点击targetSideMarker(乙)，转换为 targetMarker = 甲，targetSideMarker = 乙
            //本质还是两个marker切换选中态， 只是顶层的zIndex控制
            markerMap.forEach { (_, markerInfo) ->
                markerInfo.localMarker?.let { listingMarker ->
                    if (markersOverlap(targetMarker, listingMarker)) {
                        if (lastRequestTime != listingMarker.id && !overlyingMarkerCheck) { //不是最后一个，
                            lastRequestTime = listingMarker.id
                            targetMarker = listingMarker
                            overlyingMarkerCheck = true
                        } else {
                            targetSideMarker = listingMarker
                        }
                        // 示例日志，输出targetMarker和targetSideMarker的信息
                        Logger.d("Marker overlap detected. Switching to marker with ID: ${targetMarker.id}, Position: ${targetMarker.position}, targetSideMarker: ${targetSideMarker?.id}")
                    }
                }
            }
        }

        // A match opens a dialog with an open-browser action and ends the tap as consumed,
        // skipping marker selection.
        if(hoverMarker?.id == targetMarker.id) {
            AnalyticsTracker.logger.logEvent2("rae_unavailable_marker_click")
            AnalyticsTracker.logger.logEvent2("popup_show", "rae_unavailable_tip")
            val onSuccess = OpenWebsiteOnSuccess(this)

            val dialog = HsAlertDialog(
                this@MapActivity,
                "",
                "Edmonton sold data available on desktop/mobile website \nhttps://homes.example",
                "Cancel",
                "Open Browser",
                onSuccess,
                true
            )

            dialog.setOnCancelListener(RaeTipCancelListener())
            dialog.mapController = MapPlaceholder()
            dialog.setCancelable(true)
            dialog.show()
            return true
        }
        Logger.d("targetMarker: ${targetMarker.id}, targetSideMarker: ${targetSideMarker?.id}, lastClickMarker: ${focusedMarker?.id}")
        AnalyticsTracker.logger.logEvent2("marker_click")



        // The chosen marker is looked up in all four maps, and each map that holds its id redraws
        // the marker and loads that map's data below.
        val markerInfo: MapMarkerInfo? = listingMarkers[targetMarker.id]
        val schoolMarker: SchoolInfo? = schoolMarkers[targetMarker.id]
        val targetNearbyMarker: MapMarkerInfo? = cachedNearbyMarkers[targetMarker.id]
        val targetFeatureMarker: MapMarkerInfo? = clusterMarkerInfos[targetMarker.id]
        // A stored title becomes the only selected id, and its previews are loaded.
        markerTitles[targetMarker.id]?.let { title ->
            selectedIds = arrayListOf(title)
            loadListingPreviews(false)
        }
        schoolMarker?.let { school ->
            mapHelper.updateSchoolMarker(school, targetMarker, false)
            mapViewModel.getSearchSchoolDetails(school.id)
        }//学校数据
        targetNearbyMarker?.let { info ->
            mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.NEARBY_SOLD)
            selectedIds = info.ids
            loadListingPreviews(false)
        }//附近已售数据
        targetFeatureMarker?.let { info ->
            if ("feature" == info.marker) {
                mapHelper.updateFeatureMarker(info, targetMarker,false)
                selectedIds = info.ids
                loadListingPreviews(false)
            }
        }//聚合icon
        markerInfo?.let { info ->
            val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)
            // 数量较多且缩放级别不够时，先放大地图
            if (info.count > 25 && currentZoom < 17) {
                // Large groups zoom in instead of opening previews. More than 25 listings below
                // zoom 17 steps 3 levels under 10, 2 levels from 10 to 14, and 1 otherwise; for
                // example, a 40-listing marker at zoom 12 animates to 14.0 over 100 ms.
                val stepSize = when {
                    currentZoom < 10 -> 3
                    currentZoom <= 14 -> 2
                    else -> 1
                }
                val newZoom = BigDecimal(currentZoom + stepSize).setScale(1, RoundingMode.HALF_UP).toDouble()

                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(info.location.lat, info.location.lon))
                        .zoom(newZoom)
                        .build()
                )
                mapLibreMap.animateCamera(cameraUpdate, 100)
                // False again, because the tap only moved the camera.
                return false
            }
            Logger.i( "markerInfo: $info")
            when (info.marker) {
                "sold" -> mapHelper.processMarker(info, targetMarker, false, MapHelper.MarkerType.SOLD)
                "de-listed" -> mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.DELISTED)
                "active" -> mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.SALE)
                "normal" -> mapHelper.updateGroupMarker(info, targetMarker,false)
                "feature" -> {
                    mapHelper.updateFeatureMarker(info, targetMarker,false)
                }
            }
            selectedIds = info.ids
            loadListingPreviews(false)
        }

        // The other marker of an overlapping pair is redrawn through updateMarker with whatever
        // data the four maps hold for it.
        targetSideMarker?.let { marker ->
            val targetMarkerInfo = listingMarkers[marker.id]
            val targetSchoolMarker = schoolMarkers[marker.id]
            val targetNearbyMarker = cachedNearbyMarkers[marker.id]
            val targetFeatureMarker = clusterMarkerInfos[marker.id]
            updateMarker(marker, targetMarkerInfo, targetSchoolMarker, targetNearbyMarker, targetFeatureMarker)
        }

        // The previous tap is redrawn only when it is neither the new target nor the side marker
        // just handled, so no marker is redrawn twice or reset right after being chosen.
        if (targetSideMarker?.id != focusedMarker?.id  && targetMarker.id != focusedMarker?.id) {
            updateMarker(focusedMarker, selectedInfo, selectedSchool, pendingInfo, focusedMarkerInfo)
        }
        // These five fields become the "previous tap" for the next call; lookups that missed store
        // null.
        focusedMarker = targetMarker      // 上一次点击的marker
        selectedInfo = markerInfo         //  上一次点击的listing Marker数据
        selectedSchool = schoolMarker     //  上一次点击的学校 Marker数据
        pendingInfo = targetNearbyMarker  //  上一次点击的cache Marker数据
        focusedMarkerInfo = targetFeatureMarker             // 上一次点击的feature Marker数据
        return true
    }
    private var isRequestPending = false

    /**
     * Diffs nearby-sold results against cachedNearbyMarkers the same way handleMapListing does:
     * stale markers are removed first, then only "sold" infos that are not already shown are drawn
     * as NEARBY_SOLD. setNearZoom stamps the current rounded zoom on each info inside both loops.
     */
    suspend fun handleNearByList(mapList: MapList) {
        val currentMarkers = cachedNearbyMarkers
        val removeList = mutableListOf<org.maplibre.android.annotations.Marker>()
        val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)
        //移除
        currentMarkers.forEach { (k, v) ->
            var isNeed = false
            mapList.list.forEach { markerInfo ->
                markerInfo.setNearZoom(currentZoom)
                if (v == markerInfo) {
                    isNeed = true
                }
            }
            if (!isNeed)
                v.localMarker?.let { removeList.add(it) }
        }
        // Removal from the map waits until the loop over currentMarkers is done, so the cache is
        // not changed while it is being iterated.
        removeList.forEach {
            currentMarkers.remove(it.id)
        }
        mapLibreMap.removeAnnotations(removeList)
        //添加
        mapList.list.forEach { markerInfo ->
            markerInfo.setNearZoom(currentZoom)
            var isExist = false
            //nearByMarkers缓存
            currentMarkers.forEach { (_, v) ->
                if (v == markerInfo) {
                    isExist = true
                }
            }
            //其他地方旳缓存
            isExist = isExist || mapHelper.isMarkerTracked(markerTitles, markerInfo)

            if (!isExist) {
                // Any other marker string in a nearby result is ignored.
                if ("sold" == markerInfo.marker) {
                    mapHelper.processMarker(
                        markerInfo,
                        null,
                        false,
                        MapHelper.MarkerType.NEARBY_SOLD
                    )?.let {
                        markerInfo.localMarker = it
                        currentMarkers[markerInfo.localMarker!!.id] = markerInfo
                    }
                }
            }
        }
        // The loading view is also hidden here, once the nearby markers are drawn.
        hideLoadingIndicator()
    }

    /**
     * Runs the same remove-then-add diff for school results against schoolMarkers, matched with
     * ==. A school that MapHelper fails to draw is not stored, so the next result tries it again.
     */
    suspend fun handleSchoolMarks(mapList: MapSearchSchool) {
        val currentMarkers = schoolMarkers
        val removeList = mutableListOf<org.maplibre.android.annotations.Marker>()
        //移除掉
        currentMarkers.forEach { (k, v) ->
            var isNeed = false
            mapList.list.forEach { markerInfo ->
                if (v == markerInfo) {
                    isNeed = true
                }
            }
            if (!isNeed)
                v.localMarker?.let { removeList.add(it) }
        }
        removeList.forEach {
            currentMarkers.remove(it.id)
        }
        mapLibreMap.removeAnnotations(removeList)
        //添加
        mapList.list.forEach { markerInfo ->
            var isExist = false
            //schoolMarkers缓存
            schoolMarkers.forEach { (_, v) ->
                if (v == markerInfo) {
                    isExist = true
                }
            }
            // A school equal to a stored one keeps its existing annotation and is not drawn again.
            if (!isExist) {
                mapHelper.addSchoolMarker(
                    markerInfo
                )?.let {
                    markerInfo.localMarker = it
                    currentMarkers[markerInfo.localMarker!!.id] = markerInfo
                }
            }
        }
    }


    private fun hideLoadingIndicator() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Redraws every stored listing marker in place, with "normal" markers left untouched. The
     * focused marker is passed false, the same value handleMarkerOnclick passes for a tapped
     * marker, and all other markers are passed true.
     */
    private suspend fun reloadListingMarkers() {
        listingMarkers.values.forEach { info ->
            info.localMarker?.let { marker ->
                val isSelected = focusedMarker?.let { marker.id == it.id } == true

                when (info.marker) {
                    "active" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.SALE
                        )
                    }

                    "sold" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.SOLD
                        )
                    }

                    "de-listed" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.DELISTED
                        )
                    }
                }
            }
        }
    }
    private var isSchoolInfoShowing = false

    /**
     * Resets list paging, reads the visible region, pushes each edge outward by half the visible
     * span and stores the results. It then saves the region centre and the rounded zoom to MMKV as
     * last_lat, last_lon and last_zoom.
     */
    fun updateVisibleBounds() {
        resetPage()
        mapLibreMap.projection.visibleRegion.latLngBounds.let {
            val center = it.center
            val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)

            val westLongitude = it.longitudeWest
            val southLatitude = it.latitudeSouth
            val eastLongitude = it.longitudeEast
            val northLatitude = it.latitudeNorth

            // Worked example: north 44.0, south 43.0, east -79.0 and west -80.0 give half spans of
            // 0.5 and 0.5. zoomLevel becomes 44.5, boundsNorth 42.5, centerLatitude -78.5 and
            // centerLongitude -80.5, while boundsWest, boundsSouth, maxLatitude and boundsEast
            // hold the raw north, east, south and west values.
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

            // The saved position is the centre of the visible bounds, together with the rounded
            // zoom, not the unrounded camera zoom.
            LatLng(center.latitude, center.longitude).let { camera ->
                MMKV.defaultMMKV().encode("last_lat", camera.latitude)
                MMKV.defaultMMKV().encode("last_lon", camera.longitude)
                MMKV.defaultMMKV().encode("last_zoom", currentZoom)
            }
        }
    }

    fun resetPageIfListMode() {
        if (viewMode == "list") {
            resetPage()
        }
    }

    /**
     * Also copies the page into binding.houseListView so that its currentPage matches this field.
     */
    fun resetPage() {
        currentPage = 1
        binding.houseListView.currentPage = currentPage
    }



    /**
     * Handles taps inside a house card in either list. Contact and card taps act only when the
     * house has none of the five access flags set; the flag views instead open the terms dialogs
     * or the login sheet.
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

                    // The contact page for this listing opens in WebViewActivity through the
                    // "web_view_url" extra.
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
                    // This local shadows the field with an analytics label, "list_mode" or
                    // "map_mode", used in both the impression key and the click log.
                    val viewMode = if (viewMode == "list") "list_mode" else "map_mode"
                    // Logged positions are one-based, so the adapter's first card, position 0, is
                    // logged as 1.
                    val position = position + 1
                    val key =
                        ImpressionManager.buildKey(position, item.id_listing, viewMode)
                    val cardImpression =
                        ImpressionManager.getInstance().get(key)
                    // The stored init_app JSON decides whether the user's location is collected on
                    // this click; with nothing stored, Gson returns null and the step is skipped.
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
                // Once the terms are accepted, the current mode reloads its data: previews in map
                // mode, the list otherwise.
                TosDialog(this, this, this, item.tos_source, object : TosDialog.SuccessCallback {
                    override fun onSuccess() {
                        if (viewMode == "map") loadListingPreviews(false)
                        else showListMode()
                    }

                }).show()
            }
            R.id.tv_not_available -> {
                var vowTosDialog = VowTosDialog(item.id_listing, this, this, this)
                vowTosDialog.show()
            }

            // The label text chooses the reLogin reason: each of the two known labels has its own
            // value, and any other text sends an empty one.
            R.id.tv_login_required -> {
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

    val _listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()

    fun hideBottomSheet() {
        binding.bottomSheetMask.visibility = View.GONE
        // 5 is the value of BottomSheetBehavior.STATE_HIDDEN.
        bottomSheetBehavior.state = 5
    }

    /**
     * Installs the server filter and rebuilds everything that depends on it: first-run tips, the
     * property-type controller, the filter panel's labels and seek bars restored from MMKV, the
     * days labels and the tab buttons. It ends with reloadMapData, so every new filter starts a
     * search.
     */
    fun applyMapFilter(filter: MapFilter?) {
        mapFilter = filter

        val filterTip: String? = filter?.filter_tip
        // The shared tip queue is cleared first so tips from an earlier call are not shown twice;
        // showNextTip is posted to llWatch so it runs after this method returns.
        val tips = TipManager.pendingTips
        tips.clear()
        // The watch-area tip needs a stored login name, sale mode and a true "is_show_watch_hint"
        // intent extra.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name")) && isForSale) {
            val isShowWatchHint = intent.getBooleanExtra("is_show_watch_hint", false)
            if (isShowWatchHint) {
                tips.add(
                    TipModel(
                        binding.llWatch,
                        "Tap here to set up a Watched Area and get alerted when there are listing updates.",
                        TipGAEvent("watch_area")
                    )
                )
            }
        }
        // The filter tip shows at most once: the first time a filter_tip is present, the flag is
        // stored as false, and later calls skip the tip.
        val isShowBuildingAgeFilterTip = if (MMKV.defaultMMKV().containsKey("first_show_building_age_filter_tip")) {
            MMKV.defaultMMKV().decodeBool("first_show_building_age_filter_tip")
        } else {
            true
        }
        if (filterTip != null && isShowBuildingAgeFilterTip) {
            tips.add(
                TipModel(
                    binding.llFiltersMore,
                    filterTip,
                    TipGAEvent("building_age_filter")
                )
            )
            MMKV.defaultMMKV().encode("first_show_building_age_filter_tip", false)
        }
        binding.llWatch.post { TipManager.showNextTip(this, layoutInflater) }

        // mapFilter was just set to the argument, so a null argument throws here.
        propertyTypeFilter?.bindMapFilter(mapFilter!!)
        filtersView?.apply {
            val filter = this@MapActivity.mapFilter!!
            currentFilter = filter
            getSeekBarManager().mapFilter = filter
            getLabelManager().apply {
                mapFilter = filter
            }

            // resetToDefaultFilters runs only while the suffixed key is missing or true, and the
            // key is then stored as false.
            val isMapFilterDefaultFirstTime = if (MMKV.defaultMMKV().containsKey(getSuffixedKey("map_default_is_first_time"))) {
                MMKV.defaultMMKV().decodeBool(getSuffixedKey("map_default_is_first_time"))
            } else {
                true
            }
            if (isMapFilterDefaultFirstTime) {
                Logger.debug("isMapFilterDefaultFirstTime")
                resetToDefaultFilters()
                MMKV.defaultMMKV().encode(getSuffixedKey("map_default_is_first_time"), false)
            }

            // Initialize Lot Size and Building Age enabled states based on mapFilter
            lotSizeEnabled = filter.lot_size_filter != null
            // lotSizeEnabled, set just above, and buildingAgeEnabled are true only when the server
            // sent that filter; the seek bars below show or hide by them.
            buildingAgeEnabled = filter.building_age_filter != null

            // When no listing-days choice is stored yet, the defaults named by
            // default_filter.listing_days and de_list_days are looked up in days_filter_all, and
            // their ids and abbreviations are saved. A default missing from the list saves
            // nothing.
            if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("map_listing_days".prefixSelling(isSale)))) {
                filter.days_filter_all.listing.firstOrNull { filter.default_filter.listing_days == it.id }?.let {
                    it.id.saveString("map_listing_days".prefixSelling(isSale))
                    it.abbr.saveString("map_fs_ld_abbr".prefixSelling(isSale))
                }
                filter.days_filter_all.sold_v2.firstOrNull { filter.default_filter.de_list_days == it.id }?.let {
                    it.id.saveString("map_s_ld".prefixSelling(isSale))
                    it.abbr.saveString("map_s_ld_abbr".prefixSelling(isSale))
                }
            }

            // Inside this apply, this is the MapFiltersView, so filtersBinding is the panel's
            // binding, not the activity's.
            val filtersBinding = this.binding
            val bedroomView = filtersBinding.labelsBeadroom
            val basementView = filtersBinding.labelsBasement
            val listingTypeView = filtersBinding.labelsListingType
            val bathroomView = filtersBinding.labelsBathroom
            val garageView = filtersBinding.labelsGarageParking
            val openHouseView = filtersBinding.labelsOpenHouse
            val changeListener = filterListener

            getLabelManager().run {
                check()

                basementView.apply {
                    selectType = LabelsView.SelectType.MULTI
                    setLabels(mapFilter?.basement_filter) { _, _, data -> data.name }
                    // Stored selections are comma-separated ids: "1,3" gives ["1","3"], and with
                    // nothing stored the empty string splits to a single empty id.
                    val ids = (MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_basement")) ?: "")
                        .split(",")
                        .map { it.toString() }
                    basementIds = ids
                    setSelects(
                        MapFilterController.findPositionsByIds(
                            mapFilter?.basement_filter,
                            ids
                        )
                    )
                    setOnLabelClickListener(
                        BasementLabelClickListener(
                            this@run,
                            this,
                            changeListener
                        )
                    )
                }

                bedroomView.apply {
                    selectType = LabelsView.SelectType.MULTI
                    setLabels(mapFilter?.bedroom_filter) { _, _, data -> data.name }

                    Logger.debug("@@@@@@@@@@@@@@@@!!!!!!!" + MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_bedroom")))
                    bedroomIds =
                        (MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_bedroom")) ?: "")
                            .split(",")
                            .map { it.toString() }
                    Logger.debug("@@@@@@@@@@@@@@@@!!!!!!!${bedroomIds}")

                    bedroomIds?.let {
                        setSelects(
                            MapFilterController.findPositionsByIds(
                                mapFilter?.bedroom_filter,
                                it
                            )
                        )
                    }

                    setOnLabelClickListener(BedroomLabelClickListener(this@run, this, changeListener))

                }

                listingTypeView.apply {
                    selectType = LabelsView.SelectType.MULTI
                    setLabels(mapFilter?.listing_type_filter) { _, _, data -> data.name }
                    val ids = (MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_listing_type")) ?: "")
                        .split(",")
                        .map { it.toString() }
                    listingTypeIds = ids
                    setSelects(
                        MapFilterController.findPositionsByIds(
                            mapFilter?.listing_type_filter,
                            ids
                        )
                    )
                    setOnLabelClickListener(ListingTypeLabelClickListener(this@run, this, changeListener))
                }

                bathroomView.apply {
                    // Bathroom, garage and open-house allow a single irrevocable choice, restored
                    // from one stored id that defaults to "0".
                    selectType = LabelsView.SelectType.SINGLE_IRREVOCABLY
                    setLabels(mapFilter?.bathroom_filter) { _, _, data -> data.name }
                    val id = MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_bathroom")) ?: "0"
                    bathroomId = id
                    setSelects(
                        MapFilterController.findPositionsById(
                            id,
                            mapFilter?.bathroom_filter
                        )
                    )
                    setOnLabelClickListener(
                        BathroomLabelClickListener(
                            this@run,
                            this,
                            changeListener
                        )
                    )
                }

                garageView.apply {
                    selectType = LabelsView.SelectType.SINGLE_IRREVOCABLY
                    setLabels(mapFilter?.garage_filter) { _, _, data -> data.name }
                    val id = MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_garage")) ?: "0"
                    garageId = id
                    setSelects(
                        MapFilterController.findPositionsById(
                            id,
                            mapFilter?.garage_filter
                        )
                    )
                    setOnLabelClickListener(GarageLabelClickListener(this@run, this, changeListener))
                }

                openHouseView.apply {
                    selectType = LabelsView.SelectType.SINGLE_IRREVOCABLY
                    setLabels(mapFilter?.open_house_filter) { _, _, data -> data.name }
                    val id = MMKV.defaultMMKV().decodeString(appendSaleOrLeaseSuffix("filter_open_house")) ?: "0"
                    openHouseId = id
                    setSelects(
                        MapFilterController.findPositionsById(
                            id,
                            mapFilter?.open_house_filter
                        )
                    )
                    setOnLabelClickListener(
                        OpenHouseLabelClickListener(
                            this@run,
                            this,
                            changeListener
                        )
                    )
                }
            }

            // isSale is copied into a local first because, inside getSeekBarManager().apply, the
            // name isSale resolves to the manager's own property, which is assigned from it.
            val isSaleFilter = isSale
            getSeekBarManager().apply {
                isSale = isSaleFilter

                // Lease mode shows the rental bar with range 0 to 70, and sale mode shows the sale
                // bar with range 0 to 43; the price fields are read from whichever bar is shown.
                if (!isSaleFilter) {
                    filtersBinding.saleSeekBar.visibility = View.GONE
                    filtersBinding.rentalSeekBar.visibility = View.VISIBLE
                    filtersBinding.rentalSeekBar.rangeSeekBar.setRange(0.0f, 70.0f)
                    salePriceLeft = filtersBinding.rentalSeekBar.priceLeft
                    salePriceRight = filtersBinding.rentalSeekBar.priceRight
                    maxPrice = filtersBinding.rentalSeekBar.priceRight
                    filtersBinding.rentalSeekBar.setOnChangeListener(
                        RentalSeekBarListener(changeListener, filtersBinding, this, isSaleFilter)
                    )
                } else {
                    filtersBinding.saleSeekBar.visibility = View.VISIBLE
                    filtersBinding.rentalSeekBar.visibility = View.GONE
                    filtersBinding.saleSeekBar.rangeSeekBar.setRange(0.0f, 43.0f)
                    maxPrice = filtersBinding.saleSeekBar.priceRight
                    salePriceLeft = filtersBinding.saleSeekBar.priceLeft
                    salePriceRight = filtersBinding.saleSeekBar.priceRight
                    filtersBinding.saleSeekBar.setOnChangeListener(
                        SaleSeekBarListener(changeListener, filtersBinding, this, isSaleFilter)
                    )
                }

                filtersBinding.squareFootageSeekBar.setRange(0.0f, 4000.0f)
                filtersBinding.squareFootageSeekBar.setOnRangeChangedListener(
                    SquareFootageListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.buildingAgeSeekBar.setOnRangeChangedListener(
                    BuildingAgeListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.lotSizeSeekBar.setOnRangeChangedListener(
                    LotSizeListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.lotFrontSeekBar.setOnRangeChangedListener(
                    LotFrontListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.etMaxFee.addTextChangedListener(FeeTextWatcher(this, isSaleFilter))
                filtersBinding.etMaxFee.onFocusChangeListener = MaxFeeFocusListener()
                filtersBinding.etKeywords.onFocusChangeListener = KeywordsFocusListener()
                filtersBinding.etKeywords.addTextChangedListener(DescriptionWatcher(this, isSaleFilter))
                filtersBinding.rentalYieldSeekBar.setOnRangeChangedListener(
                    RentalYieldSliderListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.schoolScoreSeekBar.setOnRangeChangedListener(
                    SchoolScoreSliderListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                restoreState(filtersBinding)
            }
            // The lot-size and building-age controls show only when the server sent those filters;
            // their titles follow their seek bars.
            if (lotSizeEnabled) {
                filtersBinding.lotSizeSeekBar.visibility = View.VISIBLE
                filtersBinding.lotSizeTitle.visibility = View.VISIBLE
            } else {
                filtersBinding.lotSizeSeekBar.visibility = View.GONE
                filtersBinding.lotSizeTitle.visibility = View.GONE
            }
            if (buildingAgeEnabled){
                filtersBinding.buildingAgeSeekBar.visibility=View.VISIBLE
                filtersBinding.buildingAgeTitle.visibility= View.VISIBLE
            }else{
                filtersBinding.buildingAgeSeekBar.visibility=View.GONE
                filtersBinding.buildingAgeTitle.visibility=View.GONE
            }
        }
        // propertyTypeFilter is assigned in onCreate, so this !! holds once onCreate has run.
        propertyTypeFilter!!.refresh()

        val fsLdAbbr = "map_fs_ld_abbr".prefixSelling(isForSale)
        val fsLdAbbrStr = MMKV.defaultMMKV().decodeString(fsLdAbbr)
        if (!TextUtils.isEmpty(fsLdAbbrStr)) {
            binding.tvListingDays.text = fsLdAbbrStr
        }

        val sLdAbbr = "map_s_ld_abbr".prefixSelling(isForSale)
        val sLdAbbrStr = MMKV.defaultMMKV().decodeString(sLdAbbr)

        // A stored sold-days abbreviation that matches no sold_v2 option is deleted together with
        // its id, and the label keeps its current text.
        if (!TextUtils.isEmpty(sLdAbbrStr)) {
            if (mapFilter?.days_filter_all?.sold_v2?.any {
                    sLdAbbrStr == it.abbr
                } == true) {
                // 数据是对的
                binding.tvSoldDays.text = sLdAbbrStr
            } else {
                // 数据错的要重置
                MMKV.defaultMMKV().remove("map_s_ld".prefixSelling(isForSale))
                MMKV.defaultMMKV().remove("map_s_ld_abbr".prefixSelling(isForSale))
            }
        }

        // The De-listed button hides unless the filter reports de-listed support; nothing in this
        // method shows it again.
        if (mapFilter?.hasDeListed() != true) {
            binding.llDeListed.visibility = View.GONE
        }

        // The server defaults choose the tab only when no tab came from the intent.
        if (filterTags.size == 0) {
            applyDefaultFilter()
        }
        updateFilterButtons()

        isMunicipalitiesShown = true
        reloadMapData()
    }

    /**
     * Jumps the camera to the location at the given zoom without animation.
     */
    fun moveCameraTo(location: Location, zoom: Double) {
        val position = CameraPosition(LatLng(location.lat, location.lon), zoom, -1.0, -1.0, null)
        mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }
    private var delistedSelected = false

    /**
     * Sends the position to the profile when a user is logged in, then moves the camera. A
     * position outside the box passed to MapState.isInBounds jumps to a per-province default at
     * zoom 7 and returns; an accepted position moves to zoom 14 and enables the location
     * component, but only while isMapReady and mapReady are both true.
     */
    fun updateLocation(location: android.location.Location?) {
        if (location != null) {
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                mapViewModel.updateProfileCoordinate(
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            }
        }

        // Map Canada bounds
        val SW = LatLng(65.0, -50.0)
        val NE = LatLng(40.0, -137.0)
        // The province comes from MMKV and is "ON" when missing; an unknown code keeps the ON
        // coordinates.
        var latLng = LatLng(43.955259, -79.346008)
        var province = MMKV.defaultMMKV().decodeString("province")
        if (province == null) {
            province = "ON"
        }
        if ("ON".equals(province)) {
            latLng = LatLng(43.955259, -79.346008) //ON
        } else if ("BC".equals(province)) {
            latLng = LatLng(49.246292, -123.116226) //BC
        } else if ("AB".equals(province)) {
            latLng = LatLng(51.045005, -114.072129) //AB
        }
        // A null location skips both camera moves, so the map stays where it is.
        if (location != null && !MapState.isInBounds(
                LatLng(
                    location.latitude,
                    location.longitude
                ), SW, NE
            )
        ) {
            val position =
                CameraPosition.Builder().target(LatLng(latLng.latitude, latLng.longitude))
                    .zoom(7.0).build()
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            return
        }

        if (location != null && isMapReady && mapReady) {
            val position = CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(14.0).build()
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            mapHelper.enableLocationComponent(mapLibreMap)
        }
    }

    /**
     * Resets the three tab buttons to their unselected look, then marks those whose tags are in
     * filterTags and adds the matching list-type code. for-sale or for-lease adds "1" in sale mode
     * or "2" in lease mode, sold or leased adds "3" or "4", and de-listed adds "5" or "6". Codes
     * are only ever added here, never removed.
     */
    private fun updateFilterButtons() {
        binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
        binding.tvForSale.setTextColor(resources.getColor(R.color.color_gray_dark))
        if (mapFilter != null && mapFilter!!.hasDeListed()) {
            binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
        } else {
            binding.tvSold.setBackgroundResource(R.drawable.shape_map_filter_only_sold)
        }

        binding.tvSold.setTextColor(resources.getColor(R.color.color_gray_dark))
        binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
        binding.tvDelisted.setTextColor(resources.getColor(R.color.color_gray_dark))

        if (filterTags?.contains("for-sale") == true || filterTags?.contains("for-lease") == true) {
            forSaleOrLeaseSelected = true
        } else {
            forSaleOrLeaseSelected = false
        }

        if (filterTags?.contains("for-sale") == true || filterTags?.contains("for-lease") == true) {
            if (forSaleOrLeaseSelected) {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
                binding.tvForSale.setTextColor(resources.getColor(R.color.color_white))
                if (isForSale) {
                    if (!listTypes.contains("1")) {
                        listTypes.add("1")
                    }
                } else {
                    if (!listTypes.contains("2")) {
                        listTypes.add("2")
                    }
                }
            }
        }
        if (filterTags?.contains("sold") == true || filterTags?.contains("leased") == true) {
            isLoading = true
        } else {
            isLoading = false
        }
        if (isLoading) {

            if (mapFilter != null && mapFilter!!.hasDeListed()) {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_center_selected)
            } else {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_filter_only_sold_selected)
            }

            binding.tvSold.setTextColor(resources.getColor(R.color.color_white))
            if (isForSale) {
                if (!listTypes.contains("3")) {
                    listTypes.add("3")
                }
            } else {
                if (!listTypes.contains("4")) {
                    listTypes.add("4")
                }
            }
        }

        if (filterTags?.contains("de-listed-5") == true || filterTags?.contains("de-listed-6") == true) {
            delistedSelected = true
        } else {
            delistedSelected = false
        }

        // The early returns sit at the method's end, so they only skip an add that would duplicate
        // a code.
        if (delistedSelected) {
            binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
            binding.tvDelisted.setTextColor(resources.getColor(R.color.color_white))
            if (isForSale) {
                if (listTypes.contains("5")) {
                    return
                }
                listTypes.add("5")
            } else {
                if (listTypes.contains("6")) {
                    return
                }
                listTypes.add("6")
            }
        }

    }

    /**
     * If location services are off, asks the user to turn them on. Otherwise it uses the last
     * network fix, starts location updates and collects the location. Any exception falls back to
     * updateLocation(null), which leaves the camera where it is.
     */
    @SuppressLint("MissingPermission")
    private fun checkLocationPermission() {
        try {
            if (!LocationUtils.isLocationModeOn(this)) { // 定位未开启,提示跳转到开启定位界面
                val dialog = HsAlertDialog(
                    this@MapActivity,
                    "Location Permission Required",
                    "Please enable location permissions in settings.",
                    "Cancel",
                    "Settings", object : HsAlertDialog.ConfirmCallback {
                        override fun onSuccess() {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivityForResult(
                                intent,
                                0
                            )
                        }
                    }, true)
                dialog.show()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateLocation(null)
            return
        }

        try {
            val network = LocationUtils.getLastNetworkLocation(this)
            if (network != null) {
                updateLocation(network)
            }
            LocationUtils.startLocationUpdates(this, MapLocationListener(this))
            collectUserLocation()
        } catch (e: Exception) {
            e.printStackTrace()
            updateLocation(null)
        }
    }

    /**
     * Shows changeMapFloatView only when tvChangeMap is not fully visible and rvMunicipalities is
     * not visible on screen.
     */
    private fun updateMunicipalityVisibility() {
        // percentage of tvChangeMap that is currently visible
        var recyclerVisible = 0
        val recyclerView = binding.tvChangeMap
        val rect = Rect()
        // getLocalVisibleRect is false when the view is entirely off screen, which leaves the
        // share at 0. For example, height 200 with rect.top 50 gives (200 - 50) * 100 / 200 = 75
        // percent.
        if (recyclerView.getLocalVisibleRect(rect)) {
            val h = recyclerView.height
            when {
                rect.top > 0 -> {
                    recyclerVisible = (h - rect.top) * 100 / h
                }
                rect.bottom > 0 && rect.bottom < h -> recyclerVisible = rect.bottom * 100 / h
                else -> recyclerVisible = 100
            }
        }

        val filterRecyclerView = binding.rvMunicipalities
        val p = Point()
        windowManager.defaultDisplay.getSize(p)
        val screen = Rect(0, 0, p.x, p.y)
        val loc = IntArray(2)
        val density = Resources.getSystem().displayMetrics.density
        val offset = (0 * density + 0.5f).toInt()
        loc[1] += offset
        filterRecyclerView.getLocationInWindow(loc)
        filterRecyclerView.tag = loc[1]
        val visible = filterRecyclerView.getLocalVisibleRect(screen)

        if (recyclerVisible == 100) {
            binding.changeMapFloatView.visibility = View.GONE
            return
        } else if (visible) {
            binding.changeMapFloatView.visibility = View.GONE
            return
        }
        binding.changeMapFloatView.visibility = View.VISIBLE
    }


    /**
     * Picks one starting tab from the server defaults in a fixed order: sale codes are checked
     * against list_type and lease codes against rent_list_type, and the first match wins. For
     * example, list_type ["1","3"] yields only "for-sale". It also empties listTypes so that
     * updateFilterButtons rebuilds it.
     */
    private fun applyDefaultFilter() {
        if (mapFilter == null) return

        listTypes.clear()
        filterTags?.clear()

        if (mapFilter!!.default_filter.list_type.contains("1")) {
            filterTags?.add("for-sale")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("2")) {
            filterTags?.add("for-lease")
        } else if (mapFilter!!.default_filter.list_type.contains("3")) {
            filterTags?.add("sold")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("4")) {
            filterTags?.add("leased")
        } else if (mapFilter!!.default_filter.list_type.contains("5")) {
            filterTags?.add("de-listed-5")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("6")) {
            filterTags?.add("de-listed-6")
        }

    }

    /**
     * Reuses one LoginFragment and returns early while it is already added, so repeated taps do
     * not show it twice; reLogin is passed as the "reLogin" argument.
     */
    private fun showLoginFragment(reLogin :String?) {
        AnalyticsTracker.EventLogger.logEvent2("login_button_click")
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (loginFragment != null && loginFragment!!.isAdded) {
            return
        }
        val bundle = Bundle()
        bundle.putString("reLogin", reLogin)
        loginFragment?.setArguments(bundle)
        loginFragment?.showSafely(supportFragmentManager, "")
    }

    // Shows the filter badge only while some filter differs from its default value.
    fun updateFilterBadge() {
        filtersView?.let { view ->
            val defaultFilters = view.currentFilter
            // With no currentFilter there is nothing to compare against, so the badge is hidden.
            val isDefault = if (defaultFilters == null) {
                true
            } else {
                val d = defaultFilters.default_filter
                // Lot size and building age count as default while their filters are disabled.
                val lotSizeDefault = if (view.isLotSizeEnabled) {
                    val r = view.getLotSizeRange()!!
                    r[0] == d.lot_size_min && r[1] == d.lot_size_max
                } else true
                val buildingAgeDefault = if (view.isBuildingAgeEnabled) {
                    val r = view.getBuildingAgeRange()!!
                    r[0] == d.building_age_min && r[1] == d.building_age_max
                } else true
                // Prices compare as whole numbers, so 499999.9 against a default of 499999 counts
                // as equal.
                val priceCheck = if (view.isForSale) {
                    val range = view.getPriceRange()
                    range[0].toInt() == d.price_sale_min.toInt() && range[1].toInt() == d.price_sale_max.toInt()
                } else {
                    val range = view.getPriceRange()
                    range[0].toInt() == d.price_rent_min.toInt() && range[1].toInt() == d.price_rent_max.toInt()
                }
                // Unparsable rental-yield strings fall back to 0.0 and 0.1 on both sides, so an
                // empty value matches an empty default; a null range counts as default.
                val rentalYieldDefault = view.getRentalYieldRange()?.let { r ->
                    try {
                        val min = r[0].toDoubleOrNull() ?: 0.0
                        val max = r[1].toDoubleOrNull() ?: 0.1
                        val dMin = d.rental_yield_min.toDoubleOrNull() ?: 0.0
                        val dMax = d.rental_yield_max.toDoubleOrNull() ?: 0.1
                        min == dMin && max == dMax
                    } catch (e: Exception) {
                        r[0] == d.rental_yield_min && r[1] == d.rental_yield_max
                    }
                } ?: true
                // School scores work the same way with 0 and 10, so ["", "10"] against a default
                // of ["0","10"] counts as default.
                val schoolScoreDefault = view.getSchoolScoreRange()?.let { r ->
                    try {
                        val min = r[0].toIntOrNull() ?: 0
                        val max = r[1].toIntOrNull() ?: 10
                        val dMin = d.school_score_min.toIntOrNull() ?: 0
                        val dMax = d.school_score_max.toIntOrNull() ?: 10
                        min == dMin && max == dMax
                    } catch (e: Exception) {
                        r[0] == d.school_score_min && r[1] == d.school_score_max
                    }
                } ?: true
                // Multi-select lists must contain each other both ways, so ["2","1"] equals
                // ["1","2"], and neither order nor repeats matter.
                view.getSelectedBedrooms().containsAll(d.bedroom) && d.bedroom.containsAll(view.getSelectedBedrooms()) &&
                view.getSelectedBasements().containsAll(d.basement) && d.basement.containsAll(view.getSelectedBasements()) &&
                view.getSelectedBathroom() == d.bathroom &&
                view.getSelectedGarage() == d.garage &&
                view.getSelectedOpenHouseDate() == d.open_house_date &&
                view.getSeekBarManager().description == d.description &&
                view.getSeekBarManager().maxMaintenanceFee == d.max_maintenance_fee &&
                view.getFrontageRange()[0].toInt() == d.lot_front_feet_min.toInt() && view.getFrontageRange()[1].toInt() == d.lot_front_feet_max.toInt() &&
                view.getSquareFootageRange()[0].toInt() == d.square_footage_min.toInt() && view.getSquareFootageRange()[1].toInt() == d.square_footage_max.toInt() &&
                view.getSelectedListingTypes().containsAll(d.listing_type) && d.listing_type.containsAll(view.getSelectedListingTypes()) &&
                priceCheck && lotSizeDefault && buildingAgeDefault &&
                rentalYieldDefault && schoolScoreDefault
            }
            binding.filterBadge.visibility = if (isDefault) View.GONE else View.VISIBLE
        }
    }

    /**
     * Redraws a previously tapped marker with zoomChange = true for each piece of data given, the
     * opposite of the false that handleMarkerOnclick passes for the chosen marker. A null marker
     * does nothing, and feature data is used only when its marker string is "feature".
     */
    suspend fun updateMarker(
        marker: Marker?,
        markerData: MapMarkerInfo?,
        schoolData: SchoolInfo?,
        nearbySoldData: MapMarkerInfo?,
        featureData: MapMarkerInfo?
    ) {
        if (marker == null) {
            return
        }

        if (schoolData != null) {
            mapHelper.updateSchoolMarker(schoolData, marker, zoomChange = true)
        }

        if (nearbySoldData != null) {
            mapHelper.processMarker(nearbySoldData, marker, zoomChange = true, type = MapHelper.MarkerType.NEARBY_SOLD)
        }

        if (featureData != null && "feature" == featureData.marker) {
            mapHelper.updateFeatureMarker(featureData, marker, zoomChange = true)
        }

        markerData?.let {
            when (it.marker) {
                "sold" -> {
                    mapHelper.processMarker(it, marker, zoomChange = true, type = MapHelper.MarkerType.SOLD)
                }
                "de-listed" -> {
                    mapHelper.processMarker(it, marker, zoomChange = true, type = MapHelper.MarkerType.DELISTED)
                }
                "active" -> {
                    mapHelper.processMarker(it, marker, zoomChange = true, type = MapHelper.MarkerType.SALE)
                }
                "normal" -> {
                    mapHelper.updateGroupMarker(it, marker, zoomChange = true)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A watched area came back: show it in the watch-area dialog.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            val watchedAreaName = data.getStringExtra("watchedAreaName")
            val centerLat = data.getDoubleExtra("centerLat", 0.0)
            val centerLng = data.getDoubleExtra("centerLng", 0.0)
            val cameraZoom = data.getDoubleExtra("cameraZoom", 0.0)
            val polygonPath = data.getStringExtra("polygonPath")
            val centerLatLng = LatLng(centerLat, centerLng)
            val arguments = Bundle().apply {
                putString("watchedAreaName", watchedAreaName)
                putParcelable("centerLatLng", centerLatLng)
                putDouble("cameraZoom", cameraZoom)
                putString("polygonPath", polygonPath)
            }

            // The returned name, centre, zoom and polygon path reach WatchedAreaSuccessDialog as
            // arguments; a missing double extra arrives as 0.0.
            val dialog = WatchedAreaSuccessDialog().apply {
                this.arguments = arguments
            }

            dialog.show(supportFragmentManager, "")
            dialog.helper = p9(this@MapActivity)
        }
    }
    var currentZoom = 0.0

    /**
     * Reads the intent first, so isForSale, filterTags and viewMode are set before the views that
     * use them are built. MapLibre.getInstance runs before the layout containing the MapView is
     * inflated, as MapLibre requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // onDestroy unregisters using the same isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        isForSale = intent.getBooleanExtra("is_sale", true)
        filterTags = intent.getStringArrayListExtra("map_type") ?: ArrayList<String>()
        polygons = intent.getParcelableArrayListExtra("watch_area_polygon")
        municipalityId = intent.getStringExtra("municipality_id") ?: ""
        communityId = intent.getStringExtra("id_community") ?: ""
        viewMode = intent.getStringExtra("view_type") ?: "map"

        Logger2.log("mapType $filterTags")
        MapLibre.getInstance(this)
        super.onCreate(savedInstanceState)
        mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        val immersionBar: ImmersionBar = ImmersionBar.with(this, false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.app_main_color)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        binding = MapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.llListings)

        sortTypeView = MapListViewSortTypeView(this)
        sortTypeView.setSelectClickListener { reloadListings() }
        binding.tvMapListViewSortType.setOnClickListener { MultiActionClickListener2(this, 1).onClick(it) }

        // This first access to clusterManager builds the municipalities adapter; taps on its
        // R.id.ll_root children go to MapCameraListener.
        clusterManager.addChildClickViewIds(R.id.ll_root)
        clusterManager.setOnItemChildClickListener(MapCameraListener(this))
        // 初始化免责声明逻辑
        DisclaimerUtils.bindDisclaimer(this, binding.tvDisclaimer)

        if (isForSale) {
            binding.tvForSale.text = "For Sale"
            binding.tvSold.text = "Sold"
            binding.tvDelisted.text = "De-listed"
        } else {
            binding.llWatch.visibility = View.GONE
            binding.tvForSale.text = "For Lease"
            binding.tvSold.text = "Leased"
            binding.tvDelisted.text = "De-listed"
        }

        binding.llWatch.setOnClickListener {
            openWatchArea()
        }
        binding.ivCloseMapSchool.setOnClickListener {
            binding.llSchoolDetail.visibility = View.GONE
        }

        binding.llSearch.setOnClickListener {
            openSearchPage()
        }

        // Runs before mapFilter exists, so the sold button gets the only-sold shape until
        // applyMapFilter calls this method again.
        updateFilterButtons()

        // The controller gets its own inflated binding with multi-select labels; the activity's
        // tvPropertyTypes and tvPropertyMore are wired as its text views right after.
        propertyTypeFilter = PropertyTypeController().apply {
            propertyTypes = arrayListOf()
            isSale = isForSale
            binding = MapFilterTypeBinding.inflate(layoutInflater).apply {
                labels.apply {
                    setSelectType(LabelsView.SelectType.MULTI)
                }
            }
        }

        propertyTypeFilter!!.primaryText = binding.tvPropertyTypes
        propertyTypeFilter!!.countText = binding.tvPropertyMore


        filtersView = MapFiltersView().apply {
            isSale = this@MapActivity.isForSale
            callback = MapFilterStore(this@MapActivity)
            binding = MapFiltersBinding.inflate(layoutInflater)
        }

        binding.llFiltersMore.setOnClickListener {
            // The panel content is measured with no size limits before showFilter shows it.
            filtersView.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            showFilter()
        }

        binding.llPropertyTypes.setOnClickListener {
            showPropertyTypes()
        }

        binding.tvListingDays.setOnClickListener {
            showDaysFilter(true)
        }

        binding.tvSoldDays.setOnClickListener {
            showDaysFilter(false)
        }

        binding.llForSaleDelised.setOnClickListener {
            binding.llFilterType.visibility =
                if (binding.llFilterType.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.tvForSale.setOnClickListener {
            MultiActionClickListener3(this, 2).onClick(it)
            binding.tvForSale.isSelected = true
            binding.tvSold.isSelected = false
            binding.tvDelisted.isSelected = false
        }

        binding.tvSold.setOnClickListener {
            SwitchClickListener(this, 1).onClick(it)
            binding.tvForSale.isSelected = false
            binding.tvSold.isSelected = true
            binding.tvDelisted.isSelected = false
        }

        binding.tvDelisted.setOnClickListener {
            AccountClickListener(this, 3).onClick(it)
            binding.tvForSale.isSelected = false
            binding.tvSold.isSelected = false
            binding.tvDelisted.isSelected = true
        }

        binding.ivCloseMapListings.setOnClickListener {
            binding.llListings.visibility = View.GONE
        }
        
        binding.ivClose.setOnClickListener {
            finish()
        }

        mapView = binding.mapView
        mapView.onCreate(savedInstanceState)
        // The marker and camera code in this class uses mapLibreMap, a lateinit, so it has to be
        // assigned before any of that code runs.
        mapView.getMapAsync(MapReadyCallback(this))

        // init filter params
        catholicSchoolFilter = if (SharedPrefs.getBoolean("map_pop_school_school_catholic", true)) {
            1
        } else {
            0
        }
        // Each school flag defaults to on except the match-score flag, which defaults to off.
        elementarySchoolFilter = if (SharedPrefs.getBoolean("map_pop_school_school_elementary", true)) {
            1
        } else {
            0
        }
        listTypeFilter = if (SharedPrefs.getBoolean("map_pop_school_school_matchscore", false)) {
            1
        } else {
            0
        }
        featurePageIndex = if (SharedPrefs.getBoolean("map_pop_school_school_public", true)) {
            1
        } else {
            0
        }
        currentTab = if (SharedPrefs.getBoolean("map_pop_school_school_secondary", true)) {
            1
        } else {
            0
        }


        binding.pageControlView.setPageChangeListener(
            CallbackWrapper(
            this
            )
        )
        binding.tvChangeMap.setOnClickListener {
            changeMapStyle()
        }

        binding.tvChangeMapOuter.setOnClickListener {
            changeMapStyle()
        }

        binding.svListView.setOnScrollChangeListener(MapScrollListener(this))

        binding.ivToolListView.setOnClickListener {
            showListView()
        }

        binding.ivToolSchool.setOnClickListener {
            showSchools()
        }

        binding.ivToolLocation.setOnClickListener {
            moveToCurrentLocation()
        }

        binding.ivToolSettings.setOnClickListener {
            openMapSettings()
        }

        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
    }

    /**
     * Each read forces mListingPreviewAdapter, so the first read also sets up rvListings.
     */
    val listingPreviewAdapter: Lazy<HouseListingAdapter?> get() = lazyOf(mListingPreviewAdapter)


    /**
     * EventBus delivers on the main thread. Each case has its own try-catch and an outer one
     * catches the rest, so a failing handler only prints a stack trace.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        try {
            when (event.type) {
                MessageType.SETTINGSCHANGED -> {
                    try {
                        // Refresh the shown listings
                        if (viewMode == "map") {
                            listingPreviewAdapter.value?.notifyDataSetChanged()
                        } else {
                            listAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.WATCHLISTLISTINGIDSCHANGED -> {
                    try {
                        // Refresh the listings to show the updated watchlist state (same as SETTINGSCHANGED)
                        if (viewMode == "map") {
                            listingPreviewAdapter.value?.notifyDataSetChanged()

                            // Recreate the markers on the main thread so they show the new state
                            CoroutineScope(Dispatchers.Main).launch {
                                // The redraw runs in a new Main-dispatcher coroutine because
                                // reloadListingMarkers is a suspend function.
                                reloadListingMarkers()
                            }
                        } else {
                            listAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.RELOADLISTINGS -> {
                    try {
                        loadMapFilters()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.LOGINUPDATE -> {
                    try {
                        if (viewMode == "map") {
                            // In map mode, refresh the previews
                            loadListingPreviews(false)
                        } else {
                            showListMode()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                
                MessageType.REMOVE_HIGHTLIGHT -> {
                    try {
                        // Remove the highlight overlay
                        highlightPolygon?.let { mapLibreMap.removeAnnotation(it) }
                        highlightPolyline?.let { mapLibreMap.removeAnnotation(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes and drops the login sheet, asks for the watchlist ids again through EventBus, then
     * refreshes what the current mode shows.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
        EventBus.getDefault().post(MessageEvent(MessageType.NEED_REQUEST_WATCHLISTLISTINGIDS))
        // Refresh UI to reflect login state
        if (viewMode == "map") {
            loadListingPreviews(false)
        } else {
            showListMode()
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // isMapReady is true only while the activity is resumed, so updateLocation does not move
        // the camera in the background.
        isMapReady = true
        
        // Log page view
        AnalyticsTracker.EventLogger.logPageView("map")

        houseListPoller?.resume()
        houseMarkerPoller?.resume()
    }

    override fun onPause() {
        super.onPause()
        isMapReady = false
        mapView.onPause()

        houseListPoller?.detach()
        houseMarkerPoller?.detach()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * The MapView must receive its destroy call. Location updates stop, and the progress bar's
     * animator is cancelled and its listeners removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        LocationUtils.stopLocationUpdates(this)
        
        // Clean up animators
        val progressBar: MaterialProgressBar = binding.progressBar
        val animator: Animator? = progressBar.animatorSet
        if (animator != null) {
            animator.cancel()
            progressBar.animatorSet.removeAllListeners()
        }

        houseListPoller?.detach()
        houseMarkerPoller?.detach()

        // Unregister event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * For request code 1, a full grant starts the location check, and a denial shows a toast
     * asking the user to enable location in settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Permission granted
                checkLocationPermission()
            } else {
                // Permission denied, ask to enable it in settings
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *LOCATION_PERMISSIONS)) {
                    if ("Please enable location permissions in settings." != "") {
                        val toastRequest = ToastMessage()
                        toastRequest.text = "Please enable location permissions in settings."
                        Toaster.show(toastRequest)
                    }
                } else {
                    if ("Please enable location permissions in settings." != "") {
                        val toastRequest = ToastMessage()
                        toastRequest.text = "Please enable location permissions in settings."
                        Toaster.show(toastRequest)
                    }
                }
            }
        }

        // Runs for every request code and logs "true" only when exactly two results arrived and
        // both were granted.
        val loggedValue = grantResults.contentEquals(intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)).toString()
        AnalyticsTracker.EventLogger.logEvent2("location_permission_request", loggedValue)
    }

    /**
     * Check if two markers are overlapping
     */
    fun markersOverlap(markerA: Marker, markerB: Marker): Boolean {
        // Treats each marker as a rectangle the size of its icon bitmap, centred on its screen
        // point, and reports whether the two rectangles overlap. A marker without an icon becomes
        // a single point, which overlaps an icon rectangle that strictly contains it but never
        // another point.
        val iconA = markerA.icon
        val bitmapA = iconA?.bitmap
        val widthA = bitmapA?.width ?: 0
        val heightA = bitmapA?.height ?: 0
        
        val iconB = markerB.icon
        val bitmapB = iconB?.bitmap
        val widthB = bitmapB?.width ?: 0
        val heightB = bitmapB?.height ?: 0
        
        val screenPosA = mapLibreMap.projection.toScreenLocation(markerA.position)
        val screenPosB = mapLibreMap.projection.toScreenLocation(markerB.position)
        
        // Half sizes use integer division. For example, icons 41 px wide at x = 100 and x = 135
        // span 80 to 120 and 115 to 155, so they overlap by 5 px.
        val leftA = screenPosA.x - (widthA / 2)
        val rightA = screenPosA.x + (widthA / 2)
        val topA = screenPosA.y - (heightA / 2)
        val bottomA = screenPosA.y + (heightA / 2)
        
        val leftB = screenPosB.x - (widthB / 2)
        val rightB = screenPosB.x + (widthB / 2)
        val topB = screenPosB.y - (heightB / 2)
        val bottomB = screenPosB.y + (heightB / 2)
        
        val rectA = RectF(leftA, topA, rightA, bottomA)
        val rectB = RectF(leftB, topB, rightB, bottomB)
        
        return RectF.intersects(rectA, rectB)
    }

    /**
     * Alias for the list-mode adapter; the first use sets up rvList.
     */
    val listAdapter: HouseListingAdapter by lazy {
        mListingViewAdapter
    }

    /**
     * Returns the municipalities adapter; the first use sets up rvMunicipalities.
     */
    val clusterManager: MunicipalityAdapter by lazy {
        mMunicipalitiesAdapter
    }

    /**
     * Switches to list mode and requests the current page for the stored bounds and filters. It
     * moves the five shared views into binding.u, swaps which views are visible, empties the
     * municipalities adapter, fetches the city summary and calls getMapSearchV3List.
     */
    fun showListMode() {
        viewMode = "list"

        binding.F.visibility = View.GONE

        // Both containers are emptied before adding because a View can have only one parent;
        // adding a view that is still attached elsewhere throws an IllegalStateException.
        binding.k.removeAllViews()
        binding.u.removeAllViews()

        binding.u.addView(binding.O)
        binding.u.addView(binding.m0)
        binding.u.addView(binding.k0)
        binding.u.addView(binding.n0)
        binding.u.addView(binding.K)

        // 滚回顶部
        binding.D.smoothScrollTo(0, 0, 0)

        binding.s.visibility = View.GONE

        updateModeViews()

        binding.f.visibility = View.GONE
        binding.g.visibility = View.GONE
        binding.h.visibility = View.GONE
        binding.i.visibility = View.GONE
        binding.w.visibility = View.GONE
        binding.k.visibility = View.GONE

        binding.D.visibility = View.VISIBLE
        binding.B.visibility = View.VISIBLE
        binding.z.visibility = View.VISIBLE
        binding.y.visibility = View.VISIBLE

        // 刷新适配器
        listAdapter.notifyDataSetChanged()

        // setList(null) leaves the municipalities adapter empty.
        clusterManager.setList(null)

        // 拉取城市摘要
        mapViewModel.getCitySummary(municipalityId)

        // 拉取列表数据（使用地图当前的筛选条件）
        val mapZoom = mapHelper.getRoundedZoom(mapLibreMap)
        // The day keys use the same mode-suffixed names and the same "0" and "90" fallbacks as
        // requestMapData.
        val mapListingDaysKey = "map_listing_days$isForSale"
        val mapListingDays = MMKV.defaultMMKV().decodeString(mapListingDaysKey) ?: "0"
        val mapDelistedDaysKey = "map_s_ld$isForSale"
        val mapDelistedDays = MMKV.defaultMMKV().decodeString(mapDelistedDaysKey) ?: "90"
        val types = propertyTypeFilter!!.getPropertyTypes()
        val f = filtersView!!
        val basements = f.getSelectedTags()
        val bedrooms = f.getSelectedBedrooms()
        val openhouse = f.getSelectedOrder()
        val baths = f.getSelectedStatus()
        val parkings = f.getSelectedPeriod()
        val monthlyCosts = f.getSeekBarManager().description
        val maintenanceFees = f.getSeekBarManager().maxMaintenanceFee
        val sqft = f.getSquareFootageRange()
        val frontage = f.getFrontageRange()
        val depth = f.getDepthRange()
        val sort = sortTypeView!!.sortValue
        val cellarType = f.getSelectedBasements()
        val lotSize = f.getLotSizeRange()
        val buildingAge = f.getBuildingAgeRange()
        val rentTarget = f.getRentalYieldRange()
        val schoolRating = f.getSchoolScoreRange()

        // Named arguments carry the local values: list_type takes listTypes, pageNo takes the
        // one-based currentPage, and the bounds come from the fields written by
        // updateVisibleBounds.
        mapViewModel.getMapSearchV3List(
            zoom = mapZoom,
            basement = basements,
            bathroom_min = baths,
            bedroom_range = bedrooms,
            de_list_days = mapDelistedDays,
            max_maintenance_fee = maintenanceFees,
            description = monthlyCosts,
            garage_min = parkings,
            houseType = types,
            listing_days = mapListingDays,
            list_type = listTypes,
            open_house_date = openhouse,
            price = sqft,
            front_feet = frontage,
            square_footage = depth,
            maxLatitude = maxLatitude,
            maxLongitude = boundsEast,
            minLatitude = boundsSouth,
            minLongitude = boundsWest,
            pageNo = currentPage,
            sortType = sort,
            listing_type = cellarType,
            lotSize = lotSize,
            buildingAge = buildingAge,
            rentTarget = rentTarget,
            schoolRating = schoolRating,
        )
    }

    /**
     * Reverses showListMode's view moves by putting the five views back into binding.k; it starts
     * no request itself.
     */
    fun showMapMode() {
        viewMode = "map"

        binding.F.visibility = View.VISIBLE

        binding.u.removeAllViews()
        binding.k.removeAllViews()

        binding.k.addView(binding.O)
        binding.k.addView(binding.m0)
        binding.k.addView(binding.k0)
        binding.k.addView(binding.n0)
        binding.k.addView(binding.K)

        // 恢复地图模式 UI
        binding.f.visibility = View.VISIBLE
        binding.g.visibility = View.VISIBLE
        binding.h.visibility = View.VISIBLE
        binding.i.visibility = View.VISIBLE
        binding.w.visibility = View.VISIBLE
        binding.k.visibility = View.VISIBLE
        binding.J.visibility = View.GONE

        binding.D.visibility = View.GONE
        binding.B.visibility = View.GONE
        binding.z.visibility = View.GONE
    }

    /**
     * mapNotNull skips schools that were never drawn; the map is emptied after the annotations are
     * removed, so the next diff starts from nothing.
     */
    fun clearSchoolMarkers() {
        val markers = schoolMarkers.mapNotNull { (_, school) ->
            school.localMarker
        }
        mapLibreMap.removeAnnotations(markers)
        schoolMarkers.clear()
    }

    /**
     * 加载房源预览数据
     */
    fun loadListingPreviews(refresh: Boolean) {
        // Sends the current selectedIds to the view model and passes the refresh flag through
        // unchanged.
        val ids = selectedIds
        if (ids != null) {
            mapViewModel.getListingPreviewMany(ids, refresh)
        }
    }

    /**
     * 加载地图筛选器
     */
    fun loadMapFilters() {
        // Without a stored login name, the view model is not asked and six views of the filter
        // panel hide; with one, the filter list for the current mode is requested.
        val loginName = MMKV.defaultMMKV().decodeString("login_name")
        if (TextUtils.isEmpty(loginName)) {
            filtersView?.let {
                it.binding.z.visibility = View.GONE
                it.binding.B.visibility = View.GONE
                it.binding.C.visibility = View.GONE
                it.binding.A.visibility = View.GONE
                it.binding.F.visibility = View.GONE
                it.binding.r.visibility = View.GONE
            }
        } else {
            if (isForSale) {
                mapViewModel.getMapFilterList(MapType.FOR_SALE.value)
            } else {
                mapViewModel.getMapFilterList(MapType.FOR_LEASE.value)
            }
        }
    }

    // The jobs of this screen whose code stands in the app's shared click listeners.
    fun openWatchArea() = ClickDispatcher(this, 1).onClick(binding.llWatch)
    fun openSearchPage() = AccountMenuClickListener2(this, 2).onClick(binding.llSearch)
    fun showPropertyTypes() = AccountSectionClickListener(this, 2).onClick(binding.llPropertyTypes)
    fun showListView() = HomeClickHandler(this, 1).onClick(binding.ivToolListView)
    fun changeMapStyle() = HomeNavigationClickListener(this, 1).onClick(binding.tvChangeMap)
    fun showSchools() = AccountMenuListener(this, 3).onClick(binding.ivToolSchool)
    fun moveToCurrentLocation() = ActionClickListener(this, 3).onClick(binding.ivToolLocation)
    fun openMapSettings() = AccountMenuClickListener(this, 3).onClick(binding.ivToolSettings)
    fun showFilter() = AccountViewClickListener(this, 3).onClick(binding.llFiltersMore)

    /** A new sort order lists again from the first page. */
    fun reloadListings() {
        resetPage()
        showListMode()
    }

    /** Last step of map set-up: the saved filters of the signed-in user and the mode buttons. */
    fun setupViews() {
        loadMapFilters()
        updateModeViews()
    }

    /** The "Map" button shows in list mode only. */
    fun updateModeViews() {
        val listMode = viewMode == "list"
        binding.tvChangeMapOuter.visibility = if (listMode) View.VISIBLE else View.GONE
        binding.ivToolListView.isSelected = listMode
    }

    fun hideSchoolInfo() {
        binding.llSchoolDetail.visibility = View.GONE
        // Also removes every polygon and polyline overlay in polygonOverlays and polylineOverlays
        // from the map.
        clearOverlays(this)
    }

    /** The filter panel and the property-type summary read back what is stored. */
    fun refreshFilterViews() {
        filtersView.getSeekBarManager().restoreState(filtersView.binding)
        propertyTypeFilter?.updateTypeSummaryFromStore()
    }

    fun reloadFilterState() = updateFilterBadge()

    /**
     * The days choice under the filter bar: listing days (left list) or sold / de-listed days
     * (right list), from the map filter's days_filter_all.
     */
    fun showDaysFilter(isListingDays: Boolean) {
        // Does nothing until a filter with days_filter_all has been loaded.
        val days = mapFilter?.days_filter_all ?: return
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.setBackgroundColor(Color.WHITE)
        val adapter = FilterAdapter(this, isListingDays, isForSale)
        // Listing days react to taps on the R.id.rl child view and sold days to whole-item taps;
        // each listener receives the adapter through a Ref.ObjectRef.
        if (isListingDays) {
            adapter.setList(days.listing)
            adapter.addChildClickViewIds(R.id.rl)
            adapter.setOnItemChildClickListener(FilterItemClickListener(this, Ref.ObjectRef<Any?>().apply { element = adapter }))
        } else {
            adapter.setList(days.sold_v2)
            adapter.setOnItemClickListener(FilterItemRightClickListener(this, Ref.ObjectRef<Any>().apply { element = adapter }))
        }
        list.adapter = adapter
        val builder = DropdownPopup.DropdownPopupBuilder(this)
        builder.popup.contentView = list
        builder.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        builder.popup.dimBackground = true
        builder.popup.dimAmount = 0.5f
        // The built popup is kept in popWindowFilter and shown below filterBar with the background
        // dimmed to half.
        popWindowFilter = builder.build()
        popWindowFilter.showAsDropDown(binding.filterBar)
    }

    // Names the shared listeners and helpers use for members of this screen.
    val isSale: Boolean get() = isForSale
    val isSaleMode: Boolean get() = isForSale
    val isSoldOnly: Boolean get() = isForSale
    /**
     * Delegates to a KMutableProperty0, so reads and writes go straight to forSaleOrLeaseSelected;
     * the next two lines do the same for isLoading and delistedSelected.
     */
    var isLeftSelected: Boolean by this::forSaleOrLeaseSelected
    var isFilterOn: Boolean by this::isLoading
    var isDelistedSelected: Boolean by this::delistedSelected
    val selectedTypes: ArrayList<String> get() = listTypes
    val selectedFilterTypes: ArrayList<String> get() = listTypes
    val statusList: ArrayList<String> get() = listTypes
    /**
     * These return the reloadMapData function value itself, so every call through them takes
     * reloadMapData's mode check.
     */
    val onFilterChanged: () -> Unit get() = reloadMapData
    val onFiltersChanged: () -> Unit get() = reloadMapData
    /** Back in map mode: the mode buttons follow, and the map searches with the current filters. */
    val modeChangeCallback: () -> Unit get() = { updateModeViews(); reloadMapData() }
    /**
     * Unlike reloadMapData, this does nothing in list mode.
     */
    val reloadSchools: () -> Unit get() = reloadMapDataOnlyOnMapType
    val switchMapStyleAction: () -> Unit get() = reloadMapData
    /**
     * Reads and writes go straight to propertyTypeSelector through delegation.
     */
    var mapSettingsDialog: MapSettingsDialog? by this::propertyTypeSelector
    val mapFiltersView: MapFiltersView? get() = filtersView
    val propertyTypeController: PropertyTypeController? get() = propertyTypeFilter
    /** The property-type popup is also the filter popup shown last, which its "Clear all" (StringCallback) closes. */
    var propertyTypePopup: DropdownPopup?
        get() = listingsDecoration
        set(value) { listingsDecoration = value; value?.let { popWindowFilter = it } }
    /**
     * A lateinit: reading it before showDaysFilter or the propertyTypePopup setter has assigned a
     * popup throws UninitializedPropertyAccessException.
     */
    lateinit var popWindowFilter: DropdownPopup
    /**
     * The mode as "true" or "false", the same suffix that requestMapData appends to its MMKV day
     * keys.
     */
    val filterKeySuffix: String get() = isForSale.toString()
    /**
     * Reads and writes go straight to municipilityId, so setting keyword also changes the id that
     * showListMode sends for the city summary.
     */
    var keyword: String by this::municipalityId
    /**
     * Writing isStyleLoaded sets mapReady, which updateLocation requires before moving the camera
     * to the user.
     */
    var isStyleLoaded: Boolean by this::mapReady
    fun updateFilters() = updateFilterBadge()
    fun refreshFilter() = resetPageIfListMode()
    fun refreshMarkers() = resetPageIfListMode()
    fun refreshList() = showListMode()
    fun enterListMode() = showListMode()
    fun switchMode() = showMapMode()
    fun updateViewMode() = updateModeViews()
    fun showCurrentLocation() = checkLocationPermission()
    fun showLoginPrompt(reLogin: String?) = showLoginFragment(reLogin)
    fun onContentScrolled() = updateMunicipalityVisibility()
    fun loadListings() = showListMode()
    fun loadListings(refresh: Boolean) = loadListingPreviews(refresh)
    fun clearMap() = resetPage()
    fun refreshMap() = reloadMapData()
    /**
     * Replaces only focusedMarker; the other previous-tap fields keep their values, so the next
     * tap passes this marker to updateMarker together with them.
     */
    fun selectMarker(marker: Marker?) {
        focusedMarker = marker
    }
    fun clearMarkers() = clearSchoolMarkers()
}
