/*
 * Shows an agent's listings as MapLibre markers, filtered by Bought, Listed and Toured toggles,
 * and lists previews of a tapped marker in a bottom sheet. onCreate reads the filters and agent
 * identifiers from the intent, styles the toggles and hands the map to AgentMapReadyCallback.
 * Toggles and a successful login call loadAgentListings, which asks AgentExperienceMapViewModel
 * for data; results come back through showMapListings and showListingPreviews. handleMapListing
 * diffs each new batch against markerInfoMap, which is keyed by marker id and shared with the tap
 * and zoom handlers. A marker tap either zooms into a large cluster or stores its ids and loads
 * their previews.
 */
package com.garterel.android.ui.map.agent

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AgentExperienceMapBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.model.House
import com.garterel.android.model.Location
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.HouseListingAdapter
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.views.DividerItemDecoration
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.garterel.android.model.ListingPreViewMany
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Marker
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * Implements LoginFragment.LoginCallback so that a completed login can refetch data through
 * onLoginSuccess.
 */
class AgentExperienceMapActivity : AppCompatActivity(), LoginFragment.LoginCallback {
    lateinit var binding: AgentExperienceMapBinding

    lateinit var mapView: MapView
    /**
     * mapLibreMap and mapHelper are not set in onCreate; reading either before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mapLibreMap: MapLibreMap
    lateinit var mapViewModel: AgentExperienceMapViewModel
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Data behind each marker on the map, keyed by the MapLibre Marker id that handleMapListing
     * records when it draws the marker; removal and tap lookup both use that id.
     */
    val markerInfoMap = ConcurrentHashMap<Long, MapMarkerInfo>()
    /**
     * The highlighted marker and its data; the next tap redraws them in their normal style before
     * selecting another.
     */
    var selectedMarker: Marker? = null
    var selectedMarkerInfo: MapMarkerInfo? = null
    lateinit var mapHelper: AgentExperienceMapHelper

    /**
     * Only the first batch of map data moves the camera to fit the markers; later batches leave
     * the user's view as it is.
     */
    var isFirstLoad = true
    var loginFragment: LoginFragment? = null

    /**
     * Each flag mirrors whether its status is in statusFilters and decides whether a tap on its
     * toggle removes or adds that status.
     */
    var isBoughtSelected: Boolean = false
    var isListedSelected: Boolean = false
    var isTouredSelected: Boolean = false
    /**
     * Statuses sent with every agent listing request; filled from the map_type intent extra and
     * changed by the three toggles.
     */
    var statusFilters = arrayListOf<AgentExperienceMapStatus>()
    var agentId = ""
    var agentSlug = ""
    /**
     * Ids of the last tapped marker's listings; it starts empty, and loadListingPreviews sends
     * whatever is stored here.
     */
    var listingIds: List<String>? = ArrayList()
    /**
     * Detached in onPause and onDestroy and resumed in onResume; while null, no impression
     * tracking happens.
     */
    var houseTracker: ImpressionTracker<House>? = null

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Built on first access: adds the divider and vertical layout to the RecyclerView once, then
     * attaches the adapter, so binding must already be inflated.
     */
    val listingPreviewAdapter by lazy {
        binding.rvListings.addItemDecoration(DividerItemDecoration(this))
        binding.rvListings.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        HouseListingAdapter().also { adapter ->
            binding.rvListings.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing map_type extra yields an empty list; a value of any other type fails the cast
        // with ClassCastException.
        statusFilters =
            (intent.getSerializableExtra("map_type") ?: arrayListOf<AgentExperienceMapStatus>()) as ArrayList<AgentExperienceMapStatus>
        agentId = intent.getStringExtra("agent_id") ?: ""
        agentSlug = intent.getStringExtra("agent_slug") ?: ""

        Logger.debug("mapType: $statusFilters")

        // MapLibre has to be initialized before the layout holding the MapView is inflated.
        MapLibre.getInstance(this)
        super.onCreate(savedInstanceState)

        mapViewModel = ViewModelProvider(this)[AgentExperienceMapViewModel::class.java]

        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.navigation_bar_color)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.app_main_color)
            .statusBarDarkFont(false)
            .init()

        binding = AgentExperienceMapBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // back navigation
        binding.ivClose.setOnClickListener {
            finish()
        }

        // BottomSheetBehavior.from requires llListings to be a CoordinatorLayout child with a
        // bottom sheet behavior, otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llListings)

        // 更新 map type 根据用户选择 初始化时需要设置ui
        binding.tvForSale.text = "Bought"
        binding.tvSold.text = "Listed"
        binding.tvDelisted.text = "Toured"

        // The segments are labeled Bought, Listed and Toured from left to right, and every one
        // starts in its unselected style; the checks below restyle only the statuses already in
        // statusFilters.
        binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
        binding.tvForSale.setTextColor(resources.getColor(R.color.color_gray_dark))
        binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
        binding.tvSold.setTextColor(resources.getColor(R.color.color_gray_dark))
        binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
        binding.tvDelisted.setTextColor(resources.getColor(R.color.color_gray_dark))

        // For example, an intent list of Bought and Toured selects the left and right segments and
        // leaves Listed gray.
        isBoughtSelected = statusFilters.contains(AgentExperienceMapStatus.Bought)
        if (statusFilters.contains(AgentExperienceMapStatus.Bought) && isBoughtSelected) {
            binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
            binding.tvForSale.setTextColor(resources.getColor(R.color.color_white))
            if (statusFilters.contains(AgentExperienceMapStatus.Bought).not()) {
                statusFilters.add(AgentExperienceMapStatus.Bought)
            }
        }

        isListedSelected = statusFilters.contains(AgentExperienceMapStatus.Listed)
        if (isListedSelected) {
            binding.tvSold.setBackgroundResource(R.drawable.shape_map_center_selected)
            binding.tvSold.setTextColor(resources.getColor(R.color.color_white))
            if (statusFilters.contains(AgentExperienceMapStatus.Listed).not()) {
                statusFilters.add(AgentExperienceMapStatus.Listed)
            }
        }

        isTouredSelected = statusFilters.contains(AgentExperienceMapStatus.Toured)
        if (isTouredSelected) {
            binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
            binding.tvDelisted.setTextColor(resources.getColor(R.color.color_white))
            if (statusFilters.contains(AgentExperienceMapStatus.Toured).not()) {
                statusFilters.add(AgentExperienceMapStatus.Toured)
            }
        }

        // A tap flips the flag, style and filter entry, hides the listing sheet once no status
        // remains, then reloads listings with the new filters.
        binding.tvForSale.setOnClickListener {
            if (isBoughtSelected) {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
                binding.tvForSale.setTextColor(resources.getColor(R.color.color_gray_dark))
                isBoughtSelected = false
                statusFilters.remove(AgentExperienceMapStatus.Bought)
            } else {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
                binding.tvForSale.setTextColor(resources.getColor(R.color.color_white))
                isBoughtSelected = true
                statusFilters.add(AgentExperienceMapStatus.Bought)
            }
            if (statusFilters.isEmpty()) {
                binding.llListings.visibility = View.GONE
            }
            loadAgentListings()
        }

        // Same toggle rules for the Listed status in the center segment.
        binding.tvSold.setOnClickListener {
            if (isListedSelected) {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
                binding.tvSold.setTextColor(resources.getColor(R.color.color_gray_dark))
                isListedSelected = false
                statusFilters.remove(AgentExperienceMapStatus.Listed)
            } else {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_center_selected)
                binding.tvSold.setTextColor(resources.getColor(R.color.color_white))
                isListedSelected = true
                statusFilters.add(AgentExperienceMapStatus.Listed)
            }
            if (statusFilters.isEmpty()) {
                binding.llListings.visibility = View.GONE
            }
            loadAgentListings()
        }

        // Same toggle rules for the Toured status in the right segment.
        binding.tvDelisted.setOnClickListener {
            if (isTouredSelected) {
                binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
                binding.tvDelisted.setTextColor(resources.getColor(R.color.color_gray_dark))
                isTouredSelected = false
                statusFilters.remove(AgentExperienceMapStatus.Toured)
            } else {

                binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
                binding.tvDelisted.setTextColor(resources.getColor(R.color.color_white))
                isTouredSelected = true
                statusFilters.add(AgentExperienceMapStatus.Toured)
            }
            if (statusFilters.isEmpty()) {
                binding.llListings.visibility = View.GONE
            }
            loadAgentListings()
        }

        binding.ivCloseMapPreviewList.setOnClickListener {
            hideBottomSheet()
        }

        // MapView needs the saved state passed to its own onCreate; getMapAsync delivers the map
        // to AgentMapReadyCallback once it is ready.
        mapView = binding.mapView
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(AgentMapReadyCallback(this))

        // Created ahead of time so that a later showLoginDialog reuses this instance.
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
    }

    /**
     * MapView must receive every activity lifecycle call to manage its resources; each override
     * below forwards the matching one.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        houseTracker?.detach()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Impression tracking stops while the screen is paused and restarts in onResume, which also
     * logs the page view.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
        houseTracker?.detach()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        AnalyticsTracker.EventLogger.logPageView("agent_experience_map")
        houseTracker?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    /**
     * Drops the fragment so the next showLoginDialog creates a fresh one, then refetches previews
     * for the last tapped ids and the agent listings.
     */
    override fun onLoginSuccess() {
        // 登录后 需要 重新
        loginFragment?.dismissSafely()
        loginFragment = null

        loadListingPreviews()
        loadAgentListings()
    }

    /**
     * Reconciles map markers with a new MapList in two passes: markers whose data no longer
     * appears are removed, then entries not yet shown get a marker drawn by mapHelper according to
     * their status. On the first call it also positions the camera. It edits annotations and the
     * camera, so it runs on the main thread.
     */
    suspend fun handleMapListing(list: MapList) {
        val waitToDelete = mutableListOf<Marker>()

        val markerInfoMap = markerInfoMap

        val roundedZoom = mapHelper.getRoundedZoom(mapLibreMap)

        // First pass: Handle old markers
        markerInfoMap.forEach { (_, markerInfo) ->
            val isMarkerKept = list.list.any { newInfo ->
                newInfo.setAgentPageZoom(roundedZoom)
                markerInfo == newInfo
            }

            // An old marker is queued for deletion when no new entry equals it; each new entry is
            // stamped with the current rounded zoom before the comparison.
            if (!isMarkerKept) {
                markerInfo.localMarker?.let { marker -> waitToDelete.add(marker) }
            }
        }

        // Queued markers leave the tracking map by id and are removed from the map in one batch.
        waitToDelete.forEach { oldMarker -> markerInfoMap.remove(oldMarker.id) }
        mapLibreMap.removeAnnotations(waitToDelete)

        // Second pass: Handle new markers
        val startTime = System.currentTimeMillis()
        // Entries equal to a tracked one keep their existing marker; otherwise the status string
        // picks the drawing helper, and an unknown status yields null, so nothing is drawn or
        // tracked.
        list.list.forEach { newInfo ->
            val isInfoAlreadyExist =
                markerInfoMap.any { (_, markerInfo) -> markerInfo == newInfo }

            if (isInfoAlreadyExist) return@forEach

            when (newInfo.marker) {
                "sold" -> mapHelper.updateSoldMarker(newInfo)
                "de-listed" -> mapHelper.updateDeListedMarker(newInfo)
                "active" -> mapHelper.updateSaleMarker(newInfo)
                else -> null
            }?.let { marker ->
                newInfo.localMarker = marker
                newInfo.setAgentPageZoom(roundedZoom)
                // Keyed by the new marker's id so that taps and later diffs can find this entry.
                markerInfoMap[marker.id] = newInfo
            }
        }
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        Logger.info("function cast time is $duration")

        if (isFirstLoad) {
            isFirstLoad = false
            val builder = LatLngBounds.Builder()

            for (marker in markerInfoMap) {
                val position =
                    LatLng(
                        marker.value.location.lat,
                        marker.value.location.lon
                    )
                builder.include(position)
            }

            // With two or more markers the camera fits their bounds with 100 px padding, then the
            // zoom is capped at 11 around the same center; bounds that fit at 13.2 end at 11.0,
            // while bounds that fit at 9 stay at 9.
            if (markerInfoMap.size >= 2) {
                val cu = org.maplibre.android.camera.CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    100
                )
                mapLibreMap.moveCamera(cu)

                val currentCameraPosition = mapLibreMap.cameraPosition
                val targetZoom = 11.0
                if (currentCameraPosition.zoom > targetZoom) {
                    val newCameraPosition =
                        CameraPosition(
                            currentCameraPosition.target,
                            targetZoom,
                            -1.0,
                            -1.0,
                            null
                        )
                    mapLibreMap.moveCamera(
                        org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(
                            newCameraPosition
                        )
                    )
                } else {
                    mapLibreMap.moveCamera(cu)
                }
            } else {
                // A single marker is centered at zoom 11; with none, the camera is left alone.
                if (markerInfoMap.size == 1) {
                    markerInfoMap.keys.first()
                        .let { key ->
                            val firstMarkInfo = markerInfoMap[key]
                            if (firstMarkInfo != null) {
                                val latlng = LatLng(
                                    firstMarkInfo.location.lat,
                                    firstMarkInfo.location.lon
                                )
                                val zoom = org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(CameraPosition(
                                    latlng,
                                    11.0,
                                    -1.0,
                                    -1.0,
                                    null
                                ))
                                mapLibreMap.moveCamera(zoom)
                            }
                        }
                }
            }

            if (markerInfoMap.isEmpty()) {
                return
            }

            // 如果缩放超过一定范围，则不需要计算中心点
            if (mapLibreMap.cameraPosition.zoom >= 7) {
                return
            }

            // Below zoom 7 the view is recentered on the per-axis median of all markers, which a
            // few distant markers cannot pull far; latitudes and longitudes are sorted separately,
            // so the point need not be a marker position.
            val locations = markerInfoMap.map {
                LatLng(
                    it.value.location.lat,
                    it.value.location.lon
                )
            }

            val medianLocation = if (locations.isEmpty()) {
                null
            } else {
                val sortedLatitudes = locations.map { it.latitude }.sorted()
                val sortedLongitudes = locations.map { it.longitude }.sorted()

                // An even count averages the two middle values, so latitudes 1, 3, 5, 7 give (5 +
                // 3) / 2 = 4; an odd count takes the middle value, so 1, 3, 5 give 3.
                val medianLatitude = if (sortedLatitudes.size % 2 == 0) {
                    (sortedLatitudes[sortedLatitudes.size / 2] + sortedLatitudes[sortedLatitudes.size / 2 - 1]) / 2
                } else {
                    sortedLatitudes[sortedLatitudes.size / 2]
                }

                val medianLongitude = if (sortedLongitudes.size % 2 == 0) {
                    (sortedLongitudes[sortedLongitudes.size / 2] + sortedLongitudes[sortedLongitudes.size / 2 - 1]) / 2
                } else {
                    sortedLongitudes[sortedLongitudes.size / 2]
                }

                LatLng(medianLatitude, medianLongitude)
            }

            medianLocation?.let { location ->
                val newLatLng = LatLng(LatLng(location.latitude, location.longitude))
                // The median point is shown at zoom 7, the same threshold that ended the method
                // above.
                val c = org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(CameraPosition(
                    newLatLng,
                    7.0,
                    -1.0,
                    -1.0,
                    null
                ))
                mapLibreMap.moveCamera(c)
            }
        }
    }

    /**
     * Restores the previous selection's normal look, records the new selection, then either zooms
     * into a large cluster and returns false or redraws the tapped marker and loads previews of
     * its listings. Returns true when the tapped marker has no tracked data.
     */
    suspend fun handleMarkerOnclick(marker: Marker): Boolean {
        AnalyticsTracker.EventLogger.logEvent("marker_click")
        var isCenter = true
        val markInfo = markerInfoMap[marker.id]

        // 恢复原来的 marker UI
        if (selectedMarker != null && selectedMarkerInfo != null) {
            // Every restore and zoom redraw in this class passes true as the third argument, while
            // the selected redraw further down omits it.
            val markerInfoBackup = selectedMarkerInfo!!
            val markerBackup = selectedMarker!!
            when (selectedMarkerInfo!!.marker) {
                "sold" -> mapHelper.updateSoldMarker(markerInfoBackup, markerBackup, true)
                "de-listed" -> mapHelper.updateDeListedMarker(markerInfoBackup, markerBackup, true)
                "active" -> mapHelper.updateSaleMarker(markerInfoBackup, markerBackup, true)
                else -> null
            }
        }

        // 选中当前点
        selectedMarker = marker
        // Selection is recorded even when the marker has no data, in which case the next tap finds
        // nothing to restore.
        selectedMarkerInfo = markInfo

        if (markInfo == null) return true

        // 如果聚落的个数 相对于缩放级别满足条件 则 不进行放大，直接显示 listing 列表
        // 否则放大
        val zoom = mapHelper.getRoundedZoom(mapLibreMap)

        // Clusters of more than 25 listings below zoom 17 are zoomed into instead of listed: by 3
        // levels below 10, by 2 up to 14, otherwise by 1, so 9.5 becomes 12.5 and 15 becomes 16.
        // The result is rounded HALF_UP to one decimal and animated around the cluster.
        if (markInfo.count > 25 && zoom < 17) {
            val multipleWith =
                if (zoom < 10.0) {
                    3
                } else if (zoom <= 14.0) {
                    2
                } else {
                    1
                }
            val newZoom = zoom + multipleWith
            val newScaleZoom = BigDecimal(newZoom).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            val newLatLng = LatLng(
                markInfo.location.lat,
                markInfo.location.lon
            )
            val c = org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    newLatLng,
                    newScaleZoom,
                    -1.0,
                    -1.0,
                    null
                )
            )
            mapLibreMap.animateCamera(c)
            // Returns before any previews load, so listingIds keeps its previous value.
            return false
        }

        Logger.debug("markerInfo: $markInfo")

        // 数量少 或者放大到了 17 级别 都需要展示聚落
        when (markInfo.marker) {
            "sold" -> {
                mapHelper.updateSoldMarker(markInfo, marker)
            }

            "de-listed" -> {
                mapHelper.updateDeListedMarker(markInfo, marker)
            }

            "active" -> {
                mapHelper.updateSaleMarker(markInfo, marker)
            }

            else -> {

            }
        }

        // Stored so that a later login can reload previews for the same ids.
        listingIds = markInfo.ids
        loadListingPreviews()
        return isCenter
    }

    /**
     * Does nothing while listingIds is null; the view model call's result is not used here.
     */
    fun loadListingPreviews() {
        listingIds?.let {
            mapViewModel.getListingPreviewMany(it)
        }
    }

    /**
     * Only zooms in: above zoom 11 the camera stays put, otherwise it jumps to the location at
     * zoom 12, so 11.0 moves but 11.5 does not.
     */
    fun moveCameraToLocation(location: Location) {
        if (mapLibreMap.cameraPosition.zoom > 11) {
            return
        }
        mapLibreMap.moveCamera(
            org.maplibre.android.camera.CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(location.lat, location.lon),
                    12.0,
                    -1.0,
                    -1.0,
                    null,
                )
            )
        )
    }

    /**
     * Sends the current filters with both agent identifiers; either identifier is an empty string
     * when the intent lacked it.
     */
    fun loadAgentListings() {
        mapViewModel.getAgentListing(statusFilters, agentId, agentSlug)
    }

    /**
     * Both the view visibility and the behavior state are set, so the sheet stays hidden until
     * showListingPreviews shows it again.
     */
    fun hideBottomSheet() {
        binding.llListings.isVisible = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Redraws tracked markers only when the rounded zoom crosses 11: agentMapZoom is 1 at 11 and
     * above and 0 below, and the first tracked entry's value stands for all of them.
     */
    fun requestDataWithinVisibleMapArea() {
        Logger.debug("list type $statusFilters")
        val zoom = mapHelper.getRoundedZoom(mapLibreMap)
        val agentMapZoom = if (zoom >= 11) 1 else 0

        if (markerInfoMap.size > 0 && markerInfoMap.values.iterator().next().agentMapZoom != agentMapZoom) {
            // Each entry gets the new zoom, then its marker is redrawn on the main thread; entries
            // without a local marker are skipped.
            markerInfoMap.forEach { entry ->
                entry.value.setAgentPageZoom(zoom)
                GlobalScope.launch(Dispatchers.Main) {
                    // redraw the marker for the new zoom level
                    val markerInfo = entry.value
                    val marker = markerInfo.localMarker ?: return@launch
                    when (markerInfo.marker) {
                        "sold" -> mapHelper.updateSoldMarker(markerInfo, marker, true)
                        "de-listed" -> mapHelper.updateDeListedMarker(markerInfo, marker, true)
                        "active" -> mapHelper.updateSaleMarker(markerInfo, marker, true)
                    }
                }
            }
        }
    }

    /**
     * reLogin goes to the fragment as an argument, and the isAdded check keeps an already shown
     * dialog from being added twice.
     */
    fun showLoginDialog(reLogin: String) {
        AnalyticsTracker.EventLogger.logEvent("login_button_click")
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        if (loginFragment?.isAdded != true) {
            val bundle = Bundle()
            bundle.putString("reLogin", reLogin)
            loginFragment?.arguments = bundle
            loginFragment?.showSafely(supportFragmentManager, "")
        }
    }

    // What the map-ready callback observes.

    /** Markers of the agent's listings. */
    fun showMapListings(list: MapList) {
        // Runs on the main thread because handleMapListing changes map annotations and the camera.
        CoroutineScope(Dispatchers.Main).launch {
            handleMapListing(list)
        }
    }

    /** Preview cards of a tapped marker, in the bottom sheet. */
    fun showListingPreviews(data: ListingPreViewMany) {
        // The click listener is set again on every update, with this activity and index 0.
        listingPreviewAdapter.setOnItemChildClickListener(AgentMapItemChildClickListener(this, 0))
        listingPreviewAdapter.setList(data.houseList)
        // Counts of 0 and 1 use the singular label, as in 1 Listing in total, while 2 gives 2
        // Listings in total.
        binding.tvListingCount.text =
            if (data.houseList.size <= 1) "${data.houseList.size} Listing in total" else "${data.houseList.size} Listings in total"
        binding.llListings.isVisible = true
        // Collapsed shows the sheet at its peek height rather than fully expanded.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Mirrors the loading flag onto loadingView.
     */
    fun onLoadingChanged(loading: Boolean) {
        binding.loadingView.isVisible = loading
    }
}
