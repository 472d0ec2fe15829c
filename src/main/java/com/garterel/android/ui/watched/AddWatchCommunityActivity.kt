/*
 * Lets the user pick a community on a MapLibre map and submit it to a watch list, with region,
 * municipality and community filters above the map. onCreate initializes MapLibre, binds the
 * layout, hands click handling to separate listener objects and wires four LiveData observers.
 * Community filters load first behind a loading dialog, a non-null community detail turns the
 * submit button on, and each new map list is merged into the markers on the map. Map reloads go
 * through reloadMapData, which debounces requests and expands the visible bounds before loading.
 * mapLibreMap and mapHelper are lateinit and nothing in onCreate sets them, so they must be
 * assigned before any method that touches the map runs.
 */
package com.garterel.android.ui.watched

import unnamed.applyStatusBar
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.model.CommunityFilterHouseTypeFilter
import com.garterel.android.model.CommunityFilterItem
import com.garterel.android.model.CommunityFilterX
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.Municipality
import com.garterel.android.model.MunicipalityFilter
import com.garterel.android.model.RegionFilter
import com.garterel.android.network.NetClient
import com.garterel.android.ui.account.AccountActionListener
import com.garterel.android.ui.account.NavigationClickListener
import com.garterel.android.ui.home.HomeDropdownClickListener
import com.garterel.android.ui.home.HomeFilterClickListener
import com.garterel.android.ui.home.HomeNavigationClickListener
import com.garterel.android.ui.map.MapViewModel
import com.garterel.android.ui.map.agent.AgentMapToolbarClickListener
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.LocationUtils
import com.garterel.android.utils.MapState
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.HsAlertDialog
import com.garterel.android.views.LoadingDialog
import com.garterel.android.views.viewpagerindicator.view.indicator.Indicator
import com.tencent.mmkv.MMKV
import app.binding.AddWatchCommunityBinding
import kotlinx.coroutines.launch
import logging.Logger2
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import permissions.dispatcher.PermissionUtils
import org.maplibre.android.style.layers.RasterLayer

class AddWatchCommunityActivity : AppCompatActivity() {

    private lateinit var mapView: MapView
    lateinit var mapLibreMap: MapLibreMap
    lateinit var mapViewModel: MapViewModel
    private var isReady = false
    lateinit var binding: AddWatchCommunityBinding
    lateinit var watchedViewModel: WatchedViewModel

    var dropdown: DropdownPopup? = null

    var regionFilters: List<RegionFilter>? = null
    var municipalityFilters: List<MunicipalityFilter>? = null
    var communityFilters: List<CommunityFilterX>? = null

    var boundaryPolygon: Polygon? = null
    var boundaryPolyline: Polyline? = null

    lateinit var mapHelper: MapHelper
    var expandedEast: Double = 0.0
    var expandedWest: Double = 0.0
    var expandedNorth: Double = 0.0
    var expandedSouth: Double = 0.0
    val tabAdapter = TabAdapter(this)
    var municipalities: List<Municipality> = ArrayList()

    var communities: List<CommunityFilterItem> = ArrayList()

    /** The community chosen on the map (-1: none yet), its house type, and the map mode. */
    var communityId = -1
    var houseTypeId = ""
    var isSatelliteMode = false

    private var zoomLevel = 14
    private var prefix = "D."

    /**
     * Markers currently on the map, keyed by Marker.id and holding the listing each one shows;
     * handleMapListing keeps this map and the map annotations in step.
     */
    private val markerInfoById = HashMap<Long, MapMarkerInfo>()
    /**
     * Runs debounced reloads on the main thread. reloadMapData clears every callback on it, so
     * nothing else should post here.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Limits the automatic second permission request to once per activity instance.
     */
    private var permissionAskedAgain = false
    /**
     * Built on first use, which is the show() call at the end of onCreate.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // MapLibre must be initialized before setContentView inflates the MapView.
        MapLibre.getInstance(this)
        super.onCreate(savedInstanceState)

        mapViewModel = ViewModelProvider(this).get(MapViewModel::class.java)
        watchedViewModel = ViewModelProvider(this).get(WatchedViewModel::class.java)

        binding = AddWatchCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        applyStatusBar(
            immersionBar,
            R.color.color_white,
            true
        )

        mapView = binding.mapView
        // The MapView needs the activity's lifecycle calls forwarded to it, starting with this
        // onCreate and its saved state.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(AddWatchCommunityMapReadyListener(this))

        binding.icMapToolLocation.setOnClickListener(HomeNavigationClickListener(this, 3))
        binding.mapTypeButton.setOnClickListener(AccountActionListener(this, 5))
        binding.ivClose.setOnClickListener(NavigationClickListener(this, 2))
        binding.llFilter2.setOnClickListener(HomeDropdownClickListener(this, 2))
        binding.llFilter3.setOnClickListener(AgentMapToolbarClickListener(this, 1))
        binding.llFilterRegion.setOnClickListener(HomeFilterClickListener(this, 2))
        binding.tvAddWatchCommunity.setOnClickListener(AddWatchCommunityClickListener(this))

        // The observers use this activity as lifecycle owner, so values arrive only while it is
        // started.
        watchedViewModel.watchlistAddListingResult.observe(this) {
            WatchCommunityAddedHandler(this).invoke(it)
        }
        watchedViewModel.communityFilter.observe(this) {
            CommunityFilterLoadedHandler(loadingDialog, this).invoke(it)
        }
        mapViewModel.communityDetail.observe(this) {
            setSubmitEnabled(it != null)
        }
        // handleMapListing is a suspend function, so each emission gets its own coroutine in
        // lifecycleScope, which is cancelled when the activity is destroyed.
        mapViewModel.mapList.observe(this) {
            lifecycleScope.launch {
                handleMapListing(it)
            }
        }

        // The dialog is shown before the filter request so it covers the first load.
        // CommunityFilterLoadedHandler is given the same instance.
        loadingDialog.show()
        watchedViewModel.initCommunityFilter()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 0 is handled. A first denial asks for the same location permissions
        // again straight away, once.
        if (requestCode != 0) {
            return
        } else if (PermissionUtils.verifyPermissions(*grantResults)) {
            // The permission counts as granted only when every entry in grantResults is granted.
            locateUser()
        } else if (!permissionAskedAgain) {
            permissionAskedAgain = true
            // A second denial falls through every branch, so the user is not asked a third time.
            androidx.core.app.ActivityCompat.requestPermissions(
                this,
                PERMISSIONS, 0
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, including a return from another screen.
        AnalyticsTracker.EventLogger.logPageView("add_watched_community")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        // Stops the updates that locateUser starts, so the listener does not outlive the activity.
        LocationUtils.stopLocationUpdates(this)
    }

    // Extends the visible bounds by half their size on every side.
    fun updateExpandedBounds() {
        var visibleBounds = this.mapLibreMap.projection.visibleRegion.latLngBounds
        var newEast: Double
        var newWest: Double
        var newNorth: Double
        var newSouth: Double
        mapHelper.getRoundedZoom(this.mapLibreMap)
        // Example: west -80, east -79, south 43, north 44 give offsets of 0.5, and the expanded
        // box becomes north 44.5, east -78.5, south 42.5, west -80.5.
        var offsetWidth = Math.abs(visibleBounds.longitudeWest - visibleBounds.longitudeEast) / 2.0
        var offsetHeight = Math.abs(visibleBounds.latitudeSouth - visibleBounds.latitudeNorth) / 2.0
        newNorth = visibleBounds.latitudeNorth
        // Each sign is chosen so the edge moves away from the opposite edge, whichever of the two
        // values is larger.
        var heightSign = if (visibleBounds.latitudeNorth > visibleBounds.latitudeSouth) 1.0 else -1.0
        newNorth += heightSign * offsetHeight
        this.expandedNorth = newNorth
        newEast = visibleBounds.longitudeEast
        var widthSign = if (visibleBounds.longitudeEast > visibleBounds.longitudeWest) 1.0 else -1.0
        newEast += widthSign * offsetWidth
        this.expandedEast = newEast
        newSouth = visibleBounds.latitudeSouth
        widthSign = if (visibleBounds.latitudeSouth > visibleBounds.latitudeNorth) 1.0 else -1.0
        newSouth += widthSign * offsetHeight
        this.expandedSouth = newSouth
        var baseWest = visibleBounds.longitudeWest
        var offsetMultiplier = if (visibleBounds.longitudeWest > visibleBounds.longitudeEast) 1.0 else -1.0
        newWest = baseWest + offsetMultiplier * offsetWidth
        this.expandedWest = newWest
    }

    fun moveCamera(latitude: Double, longitude: Double) {
        // Centers on the given point at zoom 15.
        var position = CameraPosition(LatLng(latitude, longitude), 15.0, -1.0, -1.0, null)
        mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    fun moveToLocation(location: Location?) {
        // A null location is ignored and the camera stays where it is.
        location?.let {
            // The box passed to MapState.isInBounds spans latitude 40 to 65 and longitude -137 to
            // -50.
            var maxCanadaBounds = LatLng(65.0, -50.0)
            val minCanadaBounds = LatLng(40.0, -137.0)
            // The province comes from the default MMKV store and becomes "ON" when absent. A code
            // other than ON, BC or AB keeps the Ontario point set just below, so "QC" centers on
            // Ontario.
            var target = MMKV.defaultMMKV().decodeString("province")
            if (target == null) {
                target = "ON"
            }
            var targetLatLng = LatLng(43.955259, -79.346008)
            if ("ON" == target) {
                targetLatLng = LatLng(43.955259, -79.346008)
            } else if ("BC" == target) {
                targetLatLng = LatLng(49.246292, -123.116226)
            } else if ("AB" == target) {
                targetLatLng = LatLng(51.045005, -114.072129)
            }
            var point = LatLng(
                location.latitude,
                location.longitude
            )
            if (MapState.isInBounds(point, maxCanadaBounds, minCanadaBounds)) {
                // Inside the box, no target is given and the zoom is set to 14, then the helper
                // turns on the location component for the user's position.
                var position = CameraPosition(null, 14.0, -1.0, -1.0, null)
                mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
                mapHelper.enableLocationComponent(this.mapLibreMap)
            } else {
                // Outside the box, the camera goes to the province point at zoom 7 and the
                // location component is not turned on.
                var position = CameraPosition(
                    LatLng(
                        targetLatLng.latitude,
                        targetLatLng.longitude
                    ),
                    7.0,
                    -1.0,
                    -1.0,
                    null
                )
                mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            }
        }
    }

    fun reloadMapData() {
        // The bounds are computed when the delayed run fires, so they match the camera 250 ms
        // after the last call, not at the time of the call.
        val function: () -> Unit = {
            updateExpandedBounds()
            AddWatchCommunityActivityReloadMapDataFunction1(this).invoke()
        }
        // Debounce: the in-flight "map_listing2" request and any pending run are cancelled first.
        // Calls less than 250 ms apart collapse into one load.
        NetClient.cancelByTag("map_listing2")
        this.handler.removeCallbacksAndMessages(null)
        this.handler.postDelayed(function, 250L)
    }

    /**
     * The lint check is suppressed. The only caller shown here runs after every permission was
     * granted, so other callers must make sure of that first.
     */
    @SuppressLint("MissingPermission")
    fun locateUser() {
        // With location mode off, a dialog is shown instead. Its confirm button opens the system
        // location settings with request code 0.
        if (!LocationUtils.isLocationModeOn(this)) {
            var dialog = HsAlertDialog(
                this,
                "Location Permission Required",
                "Please enable location permissions in settings.",
                "Cancel",
                "Settings", object : HsAlertDialog.ConfirmCallback {
                    override fun onSuccess() {
                        var settings = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                        this@AddWatchCommunityActivity.startActivityForResult(settings, 0)
                    }
                },
                true
            )
            dialog.show()
        } else {
            // The last network fix, when there is one, moves the camera at once. Continuous
            // updates then go to AddWatchCommunityLocationListener.
            var location = LocationUtils.getLastNetworkLocation(this)
            if (location != null) {
                moveToLocation(location)
            }
            var listener = AddWatchCommunityLocationListener(this)
            LocationUtils.startLocationUpdates(this, listener)
        }
    }

    /**
     * Only the look changes here; the click listener on tvAddWatchCommunity stays attached in both
     * states. The values 8 and 0 are View.GONE and View.VISIBLE.
     */
    fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            this.binding.vNoData.visibility = 8
            this.binding.tvNoData.visibility = 8
            this.binding.tvAddWatchCommunity.setBackgroundResource(R.drawable.shape_10radius_main_color_fill)
            this.binding.tvAddWatchCommunity.setTextColor(
                this@AddWatchCommunityActivity.resources.getColor(
                    R.color.color_white
                )
            )
            return
        }
        // With no community detail, the no-data views are shown and the button turns gray.
        this.binding.vNoData.visibility = 0
        this.binding.tvNoData.visibility = 0
        this.binding.tvAddWatchCommunity.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
        this.binding.tvAddWatchCommunity.setTextColor(
            this@AddWatchCommunityActivity.resources.getColor(
                R.color.color_gray
            )
        )
    }


    /**
     * Reconciles the markers on the map with a new listing list in two passes: it drops markers
     * whose listing is no longer in the list, then adds markers for new listings. Example: the map
     * holds A and B and the new list holds B and C, so A's marker is removed, B is kept with a
     * debug log, and C gets a marker.
     */
    suspend fun handleMapListing(
        mapListing: MapList
    ) {
        val removedMarkers = mutableListOf<Marker>()
        val iterator = this.markerInfoById.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // A listing matches when it equals an entry of the new list. Entries whose localMarker
            // is null are never collected, so they stay in the map.
            if (mapListing.list.none { entry.value == it }) {
                val marker = entry.value.localMarker
                if (marker != null) {
                    removedMarkers.add(marker)
                }
            }
        }

        // Stale markers are collected first and removed afterwards, so the map is not changed
        // while it is being iterated.
        for (removedMarker in removedMarkers) {
            this.markerInfoById.remove(removedMarker.id)
        }

        this.mapLibreMap.removeAnnotations(removedMarkers)

        val startTime = System.currentTimeMillis()
        for (listing in mapListing.list) {
            // This scans every tracked listing for each incoming one, so the cost grows with the
            // product of the two counts.
            var found = markerInfoById.any { it.value == listing }
            if (!found) {
                var marker: Marker? = null
                // The status picks the marker: "active" gives SALE, "sold" gives SOLD, "de-listed"
                // gives DELISTED and "normal" gives a cluster marker. Any other status is skipped
                // without a marker.
                var status = listing.marker
                if (status != "active"){
                    if (status != "sold"){
                        if (status != "de-listed"){
                            if (status != "normal"){
                                continue
                            }
                            marker = this.mapHelper.addClusterMarker(listing)
                        }else{
                            marker = this.mapHelper.processMarker(listing, null, false, MapHelper.MarkerType.DELISTED)
                        }
                    } else {
                        marker = this.mapHelper.processMarker(listing, null, false, MapHelper.MarkerType.SOLD)
                    }
                } else {
                    marker = this.mapHelper.processMarker(listing, null, false, MapHelper.MarkerType.SALE)
                }
                // When the helper returns no marker, the listing is not tracked, so it counts as
                // new again on the next load.
                if (marker != null) {
                    listing.localMarker = marker
                    this.markerInfoById.put(marker.id, listing)
                }
            } else {
                Logger2.debug("find same element in hashMapMapInfo")
            }
        }

        // Elapsed time in milliseconds for the adding pass only.
        val castTime = System.currentTimeMillis() - startTime
        Logger2.info("function cast time is ${castTime}")
    }

    /**
     * Supplies one tab per house-type filter. tabNames is lateinit, so getCount throws until it
     * has been assigned.
     */
    class TabAdapter(private val context: AddWatchCommunityActivity) : Indicator.Adapter() {

        lateinit var tabNames: List<CommunityFilterHouseTypeFilter>


        override fun getCount(): Int {
            return tabNames.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): TextView {
            var convertView = convertView
            // Recycled views are reused, and the cast needs the root of tab_main to be a TextView.
            convertView = convertView ?: LayoutInflater.from(context).inflate(R.layout.tab_main, parent, false)
            val textView = convertView as TextView
            // The name is padded with two spaces on each side.
            textView.text = "  " + this.tabNames[position].name + "  "
            return textView
        }
    }

    /** The satellite raster goes back on after a style load while satellite mode is on. */
    fun addSatelliteLayer() {
        if (isSatelliteMode) {
            // The raster layer goes in at index size-1, just below the topmost layer. Example:
            // with 10 layers it is inserted at index 9, and the old top layer moves to 10. With no
            // style loaded, nothing is added.
            val l = mapLibreMap.style?.layers?.size?.minus(1)
            if (l != null) {
                mapLibreMap.style?.addLayerAt(RasterLayer("satellite-layer", "satellite-source"), l)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
