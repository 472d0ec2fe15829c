package com.garterel.android.ui.map

import android.text.TextUtils
import android.view.View
import androidx.concurrent.futures.b_2
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.map.propertype.MapListViewSortTypeView
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.PropertyTypeController
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap
import app.binding.MapBinding

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {
    lateinit var binding: MapBinding

    lateinit var mapViewModel: MapViewModel
    lateinit var mapHelper: MapHelper
    var isForSale = false
    val listTypes = arrayListOf<String>()
    /**
     * Paging starts at 1.
     */
    var currentPage = 1

    var filtersView: MapFiltersView? = null
    var sortTypeView: MapListViewSortTypeView? = null

    var propertyTypeSelector: MapSettingsDialog? = null

    // 存储选中的id字符串列表
    var selectedIds: List<String>? = ArrayList()

    lateinit var mapLibreMap: MapLibreMap
    var hoverMarker: Marker? = null
    val markerTitles = ConcurrentHashMap<Long, String>()
    val schoolMarkers = ConcurrentHashMap<Long, SchoolInfo>()

    var maxLatitude = 0.0
    var boundsEast = 0.0
    var boundsSouth = 0.0
    var boundsWest = 0.0

    var centerLatitude = 0.0
    var centerLongitude = 0.0
    var zoomLevel = 0.0

    var municipalityId = ""
    var propertyTypeFilter: PropertyTypeController? = null

    // 视图模式：map/list
    var viewMode = "map"

    val listAdapter: HouseListingAdapter by lazy {
        HouseListingAdapter(this)
    }

    val clusterManager: MunicipalityAdapter by lazy {
        MunicipalityAdapter(this)
    }

    fun showListMode() {
        viewMode = "list"

        binding.F.visibility = View.GONE

        // A view can have only one parent, so both containers are emptied before the shared views
        // are added to u. Adding a view that is still attached elsewhere would throw
        // IllegalStateException.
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

        clusterManager.setList(null)

        // 拉取城市摘要
        mapViewModel.getCitySummary(municipalityId)

        // 拉取列表数据（使用地图当前的筛选条件）
        val mapZoom = mapHelper.getRoundedZoom(mapLibreMap)
        // The key is built with isForSale, so sale and lease read their own stored values.
        val mapListingDaysKey = b_2.c("map_listing_days", "key", isForSale)
        // With nothing stored, listing days falls back to "0" and delisted days to "90".
        val mapListingDays = MMKV.defaultMMKV().decodeString(mapListingDaysKey) ?: "0"
        val mapDelistedDaysKey = b_2.c("map_s_ld", "key", isForSale)
        val mapDelistedDays = MMKV.defaultMMKV().decodeString(mapDelistedDaysKey) ?: "90"
        // propertyTypeFilter, filtersView and sortTypeView must be set before list mode opens, or
        // these !! calls throw NullPointerException.
        val types = propertyTypeFilter!!.getPropertyTypes()
        val f = filtersView!!
        val basements = f.getSelectedTags()
        val bedrooms = f.getSelectedBedrooms()
        val openhouse = f.getSelectedOrder()
        val baths = f.getSelectedStatus()
        val parkings = f.getSelectedPeriod()
        val monthlyCosts = f.getSeekBarManager().q
        val maintenanceFees = f.getSeekBarManager().r
        val sqft = f.getSquareFootageRange()
        val frontage = f.getFrontageRange()
        val depth = f.getDepthRange()
        val sort = sortTypeView!!.getSortValue()
        val cellarType = f.getSelectedBasements()
        val lotSize = f.getLotSizeRange()
        val buildingAge = f.getBuildingAgeRange()
        val rentTarget = f.getRentalYieldRange()
        val schoolRating = f.getSchoolScoreRange()

        // The current visible bounds and currentPage go with the filters, so the list shows the
        // area the map last showed.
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

    fun showMapMode() {
        viewMode = "map"

        binding.F.visibility = View.VISIBLE

        // This is the reverse of list mode. Both containers are emptied first so the shared views
        // can go back into k without a second parent.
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

    fun clearSchoolMarkers() {
        // Only schools whose localMarker is set are removed from the map. The rest just leave the
        // map store.
        val markers = schoolMarkers.mapNotNull { (_, school) ->
            school.localMarker
        }
        mapLibreMap.removeAnnotations(markers)
        // The store is cleared only after its markers are collected. Clearing first would lose the
        // references needed to remove them.
        schoolMarkers.clear()
    }

    /**
     * 加载房源预览数据
     */
    fun loadListingPreviews(refresh: Boolean) {
        // A null selection sends no request, but an empty list still calls getListingPreviewMany.
        val ids = selectedIds
        if (ids != null) {
            mapViewModel.getListingPreviewMany(ids, refresh)
        }
    }

    /**
     * 加载地图筛选器
     */
    fun loadMapFilters() {
        val loginName = MMKV.defaultMMKV().decodeString("login_name")
        // TextUtils.isEmpty is true for null and for "". Without a stored login name the filter
        // rows are hidden and no filter list is fetched.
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
            // isForSale picks which filter list is requested.
            if (isForSale) {
                mapViewModel.getMapFilterList(MapType.FOR_SALE.value)
            } else {
                mapViewModel.getMapFilterList(MapType.FOR_LEASE.value)
            }
        }
    }

}
