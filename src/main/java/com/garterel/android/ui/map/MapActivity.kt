package com.garterel.android.ui.map

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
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

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    private lateinit var binding: MapBinding
    private lateinit var mapHelper: MapHelper
    private lateinit var mapViewModel: MapViewModel
    private var mapFilter: MapFilter? = null
    private var propertyTypeFilter: PropertyTypeController? = null
    private var filtersView: MapFiltersView? =null
    private var sortTypeView: MapListViewSortTypeView? =null
    private var forSaleOrLeaseSelected = false
    private var isLoading = false
    private var isDataRequested = false

    private var listingsDecoration: DropdownPopup? = null

    private var listSortTypeView: MapListViewSortTypeView? =null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var isMunicipalitiesShown = false
    private var isForSale = false
    private var highlightPolygon: Polygon? = null
    private var highlightPolyline: Polyline? = null
    private var selectedInfo: MapMarkerInfo? = null
    private var selectedSchool: SchoolInfo? = null
    private var pendingInfo: MapMarkerInfo? = null
    private var focusedMarkerInfo: MapMarkerInfo? = null
    private var focusedMarker: Marker? = null
    private var loginFragment: LoginFragment? = null

    private var polygons: ArrayList<com.garterel.android.model.Polygon>? = null

    // 地图核心数据
    private var mapView: MapView? = null                // 地图控件
    private lateinit var mapLibreMap: MapLibreMap              // 地图操作对象
    private var isMapReady = false
    private var mapReady = false
    private var boundsNorth: Double = 0.0
    private var boundsSouth: Double = 0.0
    private var boundsEast: Double = 0.0
    private var boundsWest: Double = 0.0
    private var maxLatitude: Double = 0.0

    private var lastRequestTime = 0L
    private var houseMarkerPoller: ImpressionTracker<House>? = null
    private var houseListPoller: ImpressionTracker<House>? = null

    private val listingMarkers: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    private val cachedNearbyMarkers: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    // Feature 区域 Marker 绑定表：key 为 Marker 的 a 字段，value 为对应的 MapMarkerInfo
    private val clusterMarkerInfos: ConcurrentHashMap<Long, MapMarkerInfo> = ConcurrentHashMap()
    private val markerTitles: ConcurrentHashMap<Long, String> = ConcurrentHashMap()
    private var hoverMarker: Marker? = null
    private val schoolMarkers: ConcurrentHashMap<Long, SchoolInfo> = ConcurrentHashMap()

    private var propertyTypeSelector: MapSettingsDialog? = null

    private var centerLatitude: Double = 0.0
    private var centerLongitude: Double = 0.0
    private var zoomLevel: Double = 0.0
    private var selectedIds:List<String> = mutableListOf()
    private var catholicSchoolFilter: Int = 1
    private var elementarySchoolFilter: Int = 1
    private var listTypeFilter: Int = 1
    private var featurePageIndex: Int = 1
    private var currentTab: Int = 1
    private val listTypes = ArrayList<String>()
    private var currentPage = 1
    private var filterTags:ArrayList<String> = ArrayList()
    private val polygonOverlays = ArrayList<Polygon>()
    private val polylineOverlays = ArrayList<Polyline>()
    private var municipalityId: String = ""
    private var communityId: String = ""
    /** 当前展示模式："list" 或 "map"（默认 map） */
    private var viewMode: String = "map"

    companion object {
        private const val ZERO_INDEX = 0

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
         * Reconciles clusterMarkerInfos with the latest feature list. Matching uses equals on
         * MapMarkerInfo, not identity or marker id. If features is empty, every tracked entry that
         * has a localMarker is dropped.
         */
        @JvmStatic
        suspend fun handleFeatureMarkers(activity: MapActivity, features: List<MapMarkerInfo>) {
            val newAreas = features
            val clusterMarkers = activity.clusterMarkerInfos

            // 先移除不在新列表中的旧 marker
            val toAdd = mutableListOf<Marker>()
            // The inner scan is linear per entry, so this pass costs tracked entries times
            // features.
            for ((key, value) in clusterMarkers) {
                var stillExists = false
                for (area in newAreas) {
                    if (value == area) {
                        stillExists = true
                    }
                }
                // Only entries that carry a localMarker are collected, so an entry whose
                // localMarker is null stays in the table after this pass.
                if (!stillExists) {
                    value.localMarker?.let { toAdd.add(it) }
                }

            }
            // Table entries are dropped before the collected markers go to the map call below, so
            // the second loop cannot see them as already drawn.
            toAdd.forEach { clusterMarkers.remove(it.id) }
            activity.mapLibreMap.removeAnnotations(toAdd)

            // An area is drawn only if no equal entry remains in the table and markerTitles does
            // not already track it. If addFeatureMarker returns null, nothing is recorded, so the
            // same area is tried again on the next call.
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

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun handleListingPreview(activity: MapActivity, data: ListingPreViewMany) {
            activity.binding.layoutListingPreview.setVisibility(View.GONE)

            // 显示 preview 容器
            activity.binding.layoutListingPreview.setVisibility(View.VISIBLE)

            // 设置卡片弹出（collapsed 状态）
            activity.bottomSheetBehavior.D(BottomSheetBehavior.STATE_COLLAPSED)

            activity.binding.layoutMunicipalities.setVisibility(View.GONE)

            // 更新列表数据
            activity.mListingPreviewAdapter.clickListener = DelegatingClickListener(activity)
            // This is the first use of mListingPreviewAdapter, so it runs the lazy setup that
            // installs the LinearLayoutManager and divider on rvListings. The casts below depend
            // on that setup having run.
            activity.mListingPreviewAdapter.setData(data.houseList.toMutableList())

            // The tracker is built once and reused. Each new data set only resets it and re-scans
            // the visible rows, so impressions are counted again for the new list.
            if (activity.houseListPoller == null) {
                activity.houseListPoller = ImpressionTracker(
                    activity.binding.rvListings,
                    activity.mListingPreviewAdapter,
                    "map_impression_view",
                    "listing",
                    "market",
                    { house: House -> house.id },
                    { house: House -> true },
                )
            }

            activity.houseListPoller?.let {
                it.reset()
                it.trackVisibleItems()
            }

            (activity.binding.rvListings.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(ZERO_INDEX, ZERO_INDEX)

            (activity.binding.rvListings.layoutManager as LinearLayoutManager)
                .setStackFromEnd(true)

            // 更新标题显示条目数
            if (data.houseList.size <= 1){
                // Sizes 0 and 1 use the singular: 1 gives "1 Listing in total", and 3 gives "3
                // Listings in total".
                activity.binding.tvListingCount.setText("${data.houseList.size} Listing in total")
            } else {
                activity.binding.tvListingCount.setText("${data.houseList.size} Listings in total")
            }
        }
    }

    private val mMapScoreAdapter by lazy {
        MapScoreAdapter()
    }

    /**
     * The lazy body runs only once, so the divider and layout manager are added a single time
     * however often the adapter is used.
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

    private val mMunicipalitiesAdapter by lazy {
        // 设置 RecyclerView 布局管理器
        binding.rvMunicipalities.layoutManager = LinearLayoutManager(
            this@MapActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // 设置adapter
        MunicipalityAdapter().apply {
            // isForSale is read only on first access. Later changes to isForSale do not reach the
            // adapter through this initializer.
            forSale = isForSale
        }.also {
            binding.rvMunicipalities.setAdapter(it)
        }
    }

    /**
     * Debounced, so a burst of triggers leads to a single reload. In list mode, no map data is
     * requested. Any viewMode other than "list" is treated as map mode.
     */
    private val reloadMapData = Debouncer.debounce {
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
        hideLoadingIndicator(this)
    }

    /**
     * In list mode, this does nothing at all, and the loading indicator is not hidden here either.
     */
    private val reloadMapDataOnlyOnMapType = Debouncer.debounce {
        // 只在地图模式下重新加载
        if (viewMode != "list") {
            requestMapData(this)
            hideLoadingIndicator(this)
        }
    }

}
