/*
 * Runs a map screen for pre-construction projects. It reads the sale flag, the starting statuses
 * and a polygon list from the launching Intent, builds three filter panels and three status tabs,
 * and forwards every lifecycle call to a MapLibre MapView. Each search goes through the debounced
 * reloadMapData, which gathers the panels' selections, the status codes and the expanded bounds
 * stored by saveMapRegion, and passes them to PreconMapViewModel. Results come back through
 * handleMapListing, which reconciles the map markers against markersById. A marker tap either
 * zooms toward a dense marker or highlights it and loads a listing preview into a bottom sheet.
 * The status tabs, updateStatusTabs and applyMapFilter all keep projectStatuses and
 * selectedProjectStatusCodes in step.
 */
package com.garterel.android.ui.map.precon

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.Polygon
import com.garterel.android.model.Precon
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.PreconMarker
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.account.MenuClickListener
import com.garterel.android.ui.home.HomeMenuClickListener
import com.google.android.material.search.g_2
import com.google.android.material.search.j_2
import com.lxj.xpopup.core.PopupInfo
import com.garterel.android.ui.account.PreconPreviewItemClickListener
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.BaseMapActivity
import com.garterel.android.ui.map.MapType
import com.garterel.android.ui.map.PreconListingAdapter
import com.garterel.android.ui.map.helper.PreconMapHelper
import com.garterel.android.ui.map.propertype.MapListViewSortTypeView
import com.garterel.android.ui.map.propertype.PreconMapSettingsDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.utils.LocationUtils
import com.garterel.android.utils.MapState
import com.garterel.android.utils.Debouncer
import com.garterel.android.views.DividerItemDecoration
import com.garterel.android.views.DropdownPopup
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV
import app.binding.MapFilterTypeBinding
import app.binding.MoreFiltersBinding
import app.binding.PreconMapBinding
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Marker
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.LocationComponentOptions
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import permissions.dispatcher.PermissionUtils
import toast.ToastMessage
import toast.Toaster
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

/**
 * Also acts as the LoginFragment callback, so a successful sign-in started from this screen lands
 * in onLoginSuccess.
 */
class PreconMapActivity : BaseMapActivity(), LoginFragment.LoginCallback {
    /**
     * Panel for bedrooms, bathrooms, completion years, price, square footage and description;
     * created in onCreate and read with !! by reloadMapData and applyMapFilter.
     */
    var moreFiltersView: PreconMapMoreFiltersView? = null
    private var sortTypeView: MapListViewSortTypeView? = null
    /**
     * These three flags mirror which status tab is highlighted. updateStatusTabs recomputes them
     * from projectStatuses, the tab click handlers toggle them, and resetStatusTabs clears them.
     */
    var isSellingNowSelected = false
    var isRegistrationSelected = false
    var isSoldOutSelected = false
    /**
     * Holds the filter popup that popWindowFilter and dropDownPopup expose at the end of the
     * class; popWindowFilter throws while this is null.
     */
    var locationDialogHelper: DropdownPopup? = null
    private lateinit var listSortTypeView: MapListViewSortTypeView

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Set to true once applyMapFilter has bound server filters; it is never cleared here.
     */
    var filterApplied = false

    /**
     * Comes from the "is_sale" extra and defaults to true; it decides the tab captions and whether
     * the watch row is shown.
     */
    var isSale = false
    /**
     * Statuses currently chosen on the tabs. It starts from the "map_type" extra, and when that
     * extra is empty applyMapFilter fills it from the server's default filter.
     */
    private var projectStatuses: ArrayList<PreconProjectStatus> = arrayListOf()
    private var loginFragment: LoginFragment? = null
    /**
     * A constant "map", so the list-view branch at the top of reloadMapData is not taken while
     * this value stays as it is.
     */
    private val viewType = "map"
    var watchAreaPolygon: ArrayList<Polygon>? = null
    private var listingImpressionTracker: ImpressionTracker<Precon>? = null
    /**
     * The marker data and the MapLibre marker that are currently highlighted. handleMarkerOnclick
     * restores this pair's normal look before it records a new selection.
     */
    private var selectedPreconMarker: PreconMarker? = null
    private var selectedMapMarker: Marker? = null
    var selectedProjectIds: List<String>? = arrayListOf()
    private lateinit var mapView: MapView
    lateinit var mapLibreMap: MapLibreMap
    /**
     * Tracks whether the activity is between onResume and onPause; moveCameraToLocation only moves
     * to the user's position while this and isMapReady are both true.
     */
    private var isResumed = false
    var isMapReady = false
    /**
     * Keyed by the MapLibre Marker id that handleMapListing assigns when it adds a marker, so a
     * tapped Marker can be looked up directly.
     */
    val markersById = ConcurrentHashMap<Long, PreconMarker>()
    /**
     * Maps a marker id to a project id string. handleMarkerOnclick reads it to load a preview, and
     * handleMapListing checks its values to skip duplicate single-project markers.
     */
    val markerLocationInfo = ConcurrentHashMap<Long, String>()
    private var mapListViewHelper: PreconMapSettingsDialog? = null
    /**
     * Search bounds that saveMapRegion writes, each widened by half the visible span. They stay
     * 0.0 until the first region is saved, and reloadMapData treats a zero expandedNorth as having
     * no region yet.
     */
    private var expandedNorth = 0.0
    private var expandedSouth = 0.0
    private var expandedEast = 0.0
    private var expandedWest = 0.0
    lateinit var binding: PreconMapBinding
    lateinit var mapHelper: PreconMapHelper
    lateinit var mapViewModel: PreconMapViewModel
    /**
     * Initialised on first use, so the divider and the vertical LinearLayoutManager are attached
     * to rvListings only once. handleListingPreview later casts that layout manager back to
     * LinearLayoutManager.
     */
    private val mListingPreviewAdapter by lazy {
        binding.rvListings.addItemDecoration(DividerItemDecoration(this))
        binding.rvListings.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        PreconListingAdapter().also {
            binding.rvListings.adapter = it
        }
    }
    /**
     * String codes sent with the search: "1" goes with SELLING_NOW, "2" with REGISTRATION and "3"
     * with SOLD_OUT, matching the tab handlers. Adds are guarded against duplicates.
     */
    val selectedProjectStatusCodes: ArrayList<String> = ArrayList()
    var mapFilter: PreconMapFilter? = null
    var propertyTypeFilterView: PropertyFilterBinder? = null
    var constructionStatusFilterView: PreconFilterController? = null

    /**
     * The search body is wrapped by Debouncer.debounce, and every filter change, sort change and
     * filter load calls it. It refreshes the more-filters dot, shows the progress bar and sends
     * one map search. The bar is hidden again by the onFailure callback, or by handleMapListing
     * once markers are drawn.
     */
    val reloadMapData: () -> Unit = Debouncer.debounce {
        if (viewType == "list") {
            updateMoreFiltersIndicator()
            return@debounce
        }
        // expandedNorth is 0.0 until saveMapRegion has run at least once, so no search is sent
        // before a region exists.
        if (expandedNorth != 0.0) {
            Logger2.info("list type $selectedProjectStatusCodes")
            binding.progress.visibility = View.VISIBLE
            updateMoreFiltersIndicator()
            binding.progress.visibility = View.VISIBLE
            val zoom = mapHelper.getRoundedZoom(mapLibreMap)
            // The three filter views are dereferenced with !!, so this needs onCreate to have
            // created them; once that has happened they are never reset to null here.
            constructionStatusFilterView!!.getSelectedIds()
            val bedrooms = moreFiltersView!!.bedrooms
            val bathroom = moreFiltersView!!.bathroom
            val constructionStatuses = constructionStatusFilterView!!.getSelectedIds()
            val estCompletionYears = moreFiltersView!!.estCompletionYears
            val propertyTypes = propertyTypeFilterView!!.getSelectedIds()
            val description = moreFiltersView!!.description
            val filters = moreFiltersView!!
            // Price goes out as two strings, the minimum and priceMaxLimit. For example, priceMin
            // 0 and priceMaxLimit 43 are sent as ["0", "43"].
            val price = arrayListOf(
                filters.priceMin.toString(),
                filters.priceMaxLimit.toString(),
            )
            val squareFootage = moreFiltersView!!.getSquareFootageRange()
            // Bounds are passed in the order north, south, east, west, all four taken from the
            // widened box that saveMapRegion computed.
            mapViewModel.searchPreconMapProjects(
                bedrooms,
                bathroom,
                estCompletionYears,
                propertyTypes,
                constructionStatuses,
                description,
                price,
                squareFootage,
                selectedProjectStatusCodes,
                expandedNorth,
                expandedSouth,
                expandedEast,
                expandedWest,
                zoom,
                onFailure = { binding.progress.visibility = View.GONE }
            )
        } else {
            // Without a recorded region no search is sent, so the progress bar is hidden here.
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Reads the Intent extras, builds the views, filter panels and click handlers, and starts the
     * asynchronous map setup through PreconMapInitializer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration is guarded, so a second onCreate on the same instance cannot register
        // twice; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        isSale = intent.getBooleanExtra("is_sale", true)
        // The "map_type" extra is cast unchecked to a list of PreconProjectStatus. A missing extra
        // becomes an empty list, which makes applyMapFilter choose a status from the server
        // default.
        val serializableExtra = intent.getSerializableExtra("map_type")
        @Suppress("UNCHECKED_CAST")
        projectStatuses =
            (serializableExtra ?: arrayListOf<PreconProjectStatus>()) as ArrayList<PreconProjectStatus>
        watchAreaPolygon = intent.getParcelableArrayListExtra<Polygon>("watch_area_polygon")
        val idMunicipality = intent.getStringExtra("municipality_id") ?: ""

        Logger2.info("isSale: $isSale, mapType: $projectStatuses, watchAreaPolygon: $watchAreaPolygon, idMunicipality: $idMunicipality, viewType: $viewType")
        // MapLibre.getInstance runs before setContentView inflates the layout that contains the
        // MapView, because MapLibre has to be initialised before a MapView is created.
        MapLibre.getInstance(this)
        super.onCreate(savedInstanceState)
        // The view model is fetched here and used later by reloadMapData, loadListingPreview,
        // loadMapFilters and moveCameraToLocation.
        mapViewModel = ViewModelProvider(this).get(PreconMapViewModel::class.java)

        ImmersionBar.with(this).apply {
            navigationBarColor(R.color.navigation_bar_color)
            fitsSystemWindows(true)
            statusBarColor(R.color.app_main_color)
            statusBarDarkFont(false)
            init()
        }

        binding = PreconMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The bottom sheet is attached to llListings. collapseBottomSheet and handleListingPreview
        // change its state together with the view's visibility.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.llListings)
        sortTypeView = MapListViewSortTypeView(this)
        // Choosing a sort option triggers a fresh debounced search.
        sortTypeView?.setSelectClickListener { reloadMapData() }
        binding.tvMapListViewSortType.setOnClickListener { view: View ->
            sortTypeView?.popupInfo = PopupInfo().apply { atView = view }
            sortTypeView?.show()
        }

        // The same three tabs carry sale captions or lease captions, chosen by isSale; in lease
        // mode the watch row is also hidden.
        if (isSale) {
            binding.tvForSale.setText("Selling Now")
            binding.tvSold.setText("Upcoming")
            binding.tvDelisted.setText("Sold Out")
        } else {
            binding.llWatch.visibility = View.GONE
            binding.tvForSale.setText("For Lease")
            binding.tvSold.setText("Leased")
            binding.tvDelisted.setText("De-listed")
        }
        binding.llSearch.setOnClickListener { view: View? ->
            this.finish()
        }
        // Runs before any tab is tapped, so tab styles, the three flags and the status codes
        // already reflect the statuses passed in the Intent.
        updateStatusTabs()
        // Property-type and construction-status panels each get their own MULTI-select label
        // layout and write their summary into the two text views given here. applyMapFilter later
        // binds their choices and refreshes them.
        propertyTypeFilterView = PropertyFilterBinder().apply {
            selectedItems = ArrayList()
            binding = MapFilterTypeBinding.inflate(layoutInflater).apply {
                labels.setSelectType(LabelsView.SelectType.MULTI)
            }
            propertyTextView = this@PreconMapActivity.binding.tvPropertyTypes
            propertyCountTextView = this@PreconMapActivity.binding.tvPropertyMore
        }
        constructionStatusFilterView = PreconFilterController().apply {
            selectedItems = ArrayList()
            binding = MapFilterTypeBinding.inflate(layoutInflater).apply {
                labels.setSelectType(LabelsView.SelectType.MULTI)
            }
            propertyTextView = this@PreconMapActivity.binding.tvConstructionStatus
            propertyCountTextView = this@PreconMapActivity.binding.tvConstructionStatusMore
        }
        // The more-filters panel is built from its own layout. Only the sale price slider is
        // visible, and priceMin, priceMax and priceMaxLimit start from that slider's current ends.
        // The listeners attached here keep the panel's values up to date as the user edits them.
        moreFiltersView = PreconMapMoreFiltersView().apply {
            val inflate = layoutInflater.inflate(R.layout.popwindow_precon_map_filter_more, null, false)
            binding = MoreFiltersBinding.bind(inflate)
            binding.saleSb.visibility = View.VISIBLE
            binding.rentalSb.visibility = View.GONE
            // The slider range is set to 0 through 43 before its ends are read into the price
            // fields below.
            binding.saleSb.rangeSeekBar.setRange(0f, 43f)
            priceMax = binding.saleSb.priceRight
            priceMin = binding.saleSb.priceLeft
            priceMaxLimit = binding.saleSb.priceRight
            binding.saleSb.setOnChangeListener(PriceSeekBarListener(this))
            binding.rsbSquare.setOnRangeChangedListener(SquareFootageSeekBarListener(this))
            binding.etDescription.addTextChangedListener(DescriptionTextWatcher(this))
        }

        binding.llFiltersMore.setOnClickListener { view: View ->
            HomeMenuClickListener(this, 1).onClick(view)
        }
        binding.llPropertyTypes.setOnClickListener { view: View ->
            MenuClickListener(this, 2).onClick(view)
        }
        binding.llForSaleDelised.setOnClickListener { view: View ->
            j_2(this, 2).onClick(view)
        }
        // Each status tab works the same way. A tap on the only selected status is refused with a
        // toast, so at least one status always stays chosen. Otherwise the tap toggles the tab's
        // style, its status code and its entry in projectStatuses together.
        binding.tvForSale.setOnClickListener(View.OnClickListener { view: View? ->
            if (this.projectStatuses.size == 1 && this.isSellingNowSelected) {
                val toast = ToastMessage()
                toast.text = "Must select at least 1 status"
                Toaster.show(toast)
                return@OnClickListener
            }
            this.isSellingNowSelected = !this.isSellingNowSelected
            if (this.isSellingNowSelected) {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
                binding.tvForSale.setTextColor(this.getResources().getColor(R.color.color_white))
                if (!this.selectedProjectStatusCodes.contains("1")) {
                    this.selectedProjectStatusCodes.add("1")
                }
                this.projectStatuses.add(PreconProjectStatus.SELLING_NOW)
            } else {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
                binding.tvForSale.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
                this.selectedProjectStatusCodes.remove("1")
                this.projectStatuses.remove(PreconProjectStatus.SELLING_NOW)
            }
        })
        // The middle tab uses code "2" and REGISTRATION, with its own centre-selected drawable.
        binding.tvSold.setOnClickListener(View.OnClickListener { view: View? ->
            if (this.projectStatuses.size == 1 && this.isRegistrationSelected) {
                val toast = ToastMessage()
                toast.text = "Must select at least 1 status"
                Toaster.show(toast)
                return@OnClickListener
            }
            this.isRegistrationSelected = !this.isRegistrationSelected
            if (this.isRegistrationSelected) {
                binding.tvSold.setBackgroundResource(R.drawable.shape_precon_map_center_selected)
                binding.tvSold.setTextColor(this.getResources().getColor(R.color.color_white))
                if (!this.selectedProjectStatusCodes.contains("2")) {
                    this.selectedProjectStatusCodes.add("2")
                }
                this.projectStatuses.add(PreconProjectStatus.REGISTRATION)
            } else {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
                binding.tvSold.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
                this.selectedProjectStatusCodes.remove("2")
                this.projectStatuses.remove(PreconProjectStatus.REGISTRATION)
            }
        })
        // The right tab uses code "3" and SOLD_OUT.
        binding.tvDelisted.setOnClickListener(View.OnClickListener { view: View? ->
            if (this.projectStatuses.size == 1 && this.isSoldOutSelected) {
                val toast = ToastMessage()
                toast.text = "Must select at least 1 status"
                Toaster.show(toast)
                return@OnClickListener
            }
            this.isSoldOutSelected = !this.isSoldOutSelected
            if (this.isSoldOutSelected) {
                binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
                binding.tvDelisted.setTextColor(this.getResources().getColor(R.color.color_white))
                if (!this.selectedProjectStatusCodes.contains("3")) {
                    this.selectedProjectStatusCodes.add("3")
                }
                this.projectStatuses.add(PreconProjectStatus.SOLD_OUT)
            } else {
                binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
                binding.tvDelisted.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
                this.selectedProjectStatusCodes.remove("3")
                this.projectStatuses.remove(PreconProjectStatus.SOLD_OUT)
            }
        })
        binding.ivCloseMapListings.setOnClickListener { view: View? ->
            this.collapseBottomSheet()
        }
        binding.ivClose.setOnClickListener { view: View? -> this.finish() }
        mapView = binding.mapView
        // The MapView's onCreate must receive the saved state before getMapAsync; the later
        // lifecycle overrides forward to it in matching order.
        mapView.onCreate(savedInstanceState)
        // Map setup finishes asynchronously in PreconMapInitializer, so code that needs
        // mapLibreMap or mapHelper has to wait for that callback.
        mapView.getMapAsync(PreconMapInitializer(this))
        binding.svListView.setOnScrollChangeListener(ScrollChangeListener(this))
        // The location button runs the same permission and location-mode check as
        // onRequestPermissionsResult does after a grant.
        binding.ivToolLocation.setOnClickListener { view: View? ->
            this.checkLocationPermission()
        }
        binding.ivToolSettings.setOnClickListener { view: View? ->
            g_2(this, 3).onClick(binding.ivToolSettings)
        }
        // The login fragment is only created here, not shown; onLoginSuccess dismisses it and
        // clears the field.
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
    }

    /**
     * Runs on the main thread for EventBus messages. Only RELOAD_MAP is handled, by reloading the
     * saved map filters, and any exception is printed and swallowed so one bad event cannot end
     * the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        try {
            val t = event.type
            when (t) {

                MessageType.RELOAD_MAP -> {
                    loadMapFilters()
                }

                else -> Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tears down in this order: the MapView, location updates, the impression tracker, then the
     * progress animator with its listeners, and last the EventBus subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        LocationUtils.stopLocationUpdates(this)
        listingImpressionTracker?.detach()
        val progress = binding.progress
        // The animator may be null. When it exists, it is cancelled and its listeners are dropped
        // so no callback outlives the screen.
        val animator = progress.animatorSet
        if (animator != null) {
            animator.cancel()
            animator.removeAllListeners()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Dismisses the stored login fragment and drops the reference, so the next use needs a new
     * instance.
     */
    override fun onLoginSuccess() {
        loginFragment?.dismissSafely()
        loginFragment = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Clearing isResumed here stops moveCameraToLocation from re-centring while the screen is in
     * the background. The tracker is detached and later picked up again by resume() in onResume.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        mapView.onPause()
        listingImpressionTracker?.detach()
    }

    /**
     * For request code 2, a grant restarts the location flow and a denial shows a toast; both
     * denial branches show the same text. The analytics event is then sent for every request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            // On a full grant the check runs again, which now finds permission and can start
            // location updates.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkLocationPermission()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *LocationPermissions.locationPermissions
                )
            ) {
                val message = "Please enable location permissions in settings."
                if (message != "") {
                    val toast = ToastMessage()
                    toast.text = message
                    Toaster.show(toast)
                }
            } else {
                val message = "Please enable location permissions in settings."
                if (message != "") {
                    val toast = ToastMessage()
                    toast.text = message
                    Toaster.show(toast)
                }
            }
        }
        // The event reports "true" only when exactly two results came back and both are 0, the
        // platform's PERMISSION_GRANTED value. A single result or any denial reports "false".
        val ints = IntArray(2)
        ints[1] = 0
        ints[0] = 0
        if (ints.contentEquals(grantResults)) {
            AnalyticsTracker.trackEvent("location_permission_request", "true")
        } else {
            AnalyticsTracker.trackEvent("location_permission_request", "false")
        }
    }

    /**
     * Sets isResumed after the MapView resumes and restarts impression tracking that onPause
     * detached.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
        AnalyticsTracker.trackScreen("precon_map")
        isResumed = true
        listingImpressionTracker?.resume()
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
     * Binds filter definitions from the server to all three panels and then starts a search. The
     * value must be non-null, because every panel binding dereferences mapFilter with !!.
     */
    fun applyMapFilter(value: PreconMapFilter?) {
        mapFilter = value
        propertyTypeFilterView?.bindMapFilter(mapFilter!!)
        constructionStatusFilterView?.bindMapFilter(mapFilter!!)
        moreFiltersView?.let { filtersView ->
            val filter = mapFilter!!
            filtersView.mapFilter = filter
            // Server defaults list bedroom ids, but the label view selects by position, so each
            // matching id is turned into its index in bedrooms_filter. For example, ids [1, 2, 3]
            // with defaults ["2", "3"] give bedroomLocal ["1", "2"].
            val selectedBedroomIndices = ArrayList<String>()
            filter.bedrooms_filter.forEachIndexed { index, item ->
                for (bedroom in filter.default_filter.bedroom) {
                    if (bedroom == item.id.toString()) {
                        selectedBedroomIndices.add(index.toString())
                    }
                }
            }
            filter.default_filter.bedroomLocal = selectedBedroomIndices

            // The same id-to-index mapping is done for completion years; an id absent from
            // est_completion_year_filter contributes nothing.
            val selectedCompletionYearIndices = ArrayList<String>()
            filter.est_completion_year_filter.forEachIndexed { index, item ->
                for (year in filter.default_filter.est_completion_year) {
                    if (year == item.id.toString()) {
                        selectedCompletionYearIndices.add(index.toString())
                    }
                }
            }
            filter.default_filter.estCompletionYearLocal = selectedCompletionYearIndices
            filtersView.defaultFilter = filter.default_filter
            // Bathrooms allow exactly one choice that can't be cleared, while bedrooms and
            // completion years allow several. The labels are set after defaultFilter so the
            // panel's refresh can select the mapped indices.
            with(filtersView.binding) {
                labelsBathroom.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY)
                labelsBeadroom.setSelectType(LabelsView.SelectType.MULTI)
                labelsEstCompletionYear.setSelectType(LabelsView.SelectType.MULTI)

                labelsBeadroom.setLabels(filter.bedrooms_filter) { _, _, data -> data.name }
                labelsBathroom.setLabels(filter.bathrooms_filter, BathLabelProvider())
                labelsEstCompletionYear.setLabels(filter.est_completion_year_filter, EstCompletionYearLabelConverter())
            }
        }

        // The refresh calls push the newly bound selections into each panel's views and summary
        // texts.
        propertyTypeFilterView!!.refresh()
        constructionStatusFilterView!!.refresh()
        moreFiltersView!!.refresh()
        // Only when no status came from the Intent do the tabs follow the server default. The
        // codes and statuses are cleared and exactly one status is chosen, checking "1", then "2",
        // then "3". For example, a default project_status of ["2", "3"] selects REGISTRATION
        // alone.
        if (projectStatuses.size == 0) {
            mapFilter?.apply {
                selectedProjectStatusCodes.clear()
                projectStatuses.clear()
                val currentProjectStatus = default_filter.project_status
                if (currentProjectStatus.contains("1")) {
                    projectStatuses.add(PreconProjectStatus.SELLING_NOW)
                } else if (currentProjectStatus.contains("2")) {
                    projectStatuses.add(PreconProjectStatus.REGISTRATION)
                } else if (currentProjectStatus.contains("3")) {
                    projectStatuses.add(PreconProjectStatus.SOLD_OUT)
                }
            }

            // Re-styles the tabs and adds the matching code back into selectedProjectStatusCodes.
            updateStatusTabs()
        }
        filterApplied = true
        // The search starts last, so it sees the panels, codes and statuses that were just bound.
        reloadMapData()
    }

    /**
     * Hides the listing panel and sets the sheet state directly. handleListingPreview shows it
     * again.
     */
    fun collapseBottomSheet() {
        binding.llListings.visibility = View.GONE
        bottomSheetBehavior.state = 5
    }

    /**
     * Paints all three tabs as unselected first, then re-highlights each one whose status is in
     * projectStatuses. Codes are only added here, never removed, so stale codes stay until
     * resetStatusTabs or a tab click clears them.
     */
    private fun updateStatusTabs() {
        binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
        binding.tvForSale.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
        binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
        binding.tvSold.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
        binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
        binding.tvDelisted.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
        isSellingNowSelected = projectStatuses.contains(PreconProjectStatus.SELLING_NOW)
        if (projectStatuses.contains(PreconProjectStatus.SELLING_NOW) && isSellingNowSelected) {
            binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
            binding.tvForSale.setTextColor(this.getResources().getColor(R.color.color_white))
            if (!selectedProjectStatusCodes.contains("1")) {
                selectedProjectStatusCodes.add("1")
            }
        }
        isRegistrationSelected = projectStatuses.contains(PreconProjectStatus.REGISTRATION)
        if (isRegistrationSelected) {
            binding.tvSold.setBackgroundResource(R.drawable.shape_precon_map_center_selected)
            binding.tvSold.setTextColor(this.getResources().getColor(R.color.color_white))
            if (!selectedProjectStatusCodes.contains("2")) {
                selectedProjectStatusCodes.add("2")
            }
        }
        isSoldOutSelected = projectStatuses.contains(PreconProjectStatus.SOLD_OUT)
        if (isSoldOutSelected) {
            binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
            binding.tvDelisted.setTextColor(this.getResources().getColor(R.color.color_white))
            if (!selectedProjectStatusCodes.contains("3")) {
                selectedProjectStatusCodes.add("3")
            }
        }
    }

    /**
     * Clears the three flags and all status codes and paints every tab unselected, but leaves
     * projectStatuses untouched.
     */
    fun resetStatusTabs() {
        isSellingNowSelected = false
        isSoldOutSelected = false
        isRegistrationSelected = false
        binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
        binding.tvForSale.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
        selectedProjectStatusCodes.clear()
        binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
        binding.tvSold.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
        binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
        binding.tvDelisted.setTextColor(this.getResources().getColor(R.color.color_gray_dark))
    }

    /**
     * Shows the dot on the more-filters button when any panel value differs from the server
     * default. A missing panel returns early, and a missing default hides the dot.
     */
    private fun updateMoreFiltersIndicator() {
        val filtersView = moreFiltersView ?: return
        val localEstCompletionYears = filtersView.estCompletionYears
        val localBedrooms = filtersView.bedrooms
        val filtersFromServer = filtersView.defaultFilter
        if (filtersFromServer != null) {
            val serverPriceMin = filtersFromServer.price_min.toInt()
            // Bedrooms and completion years are compared with containsAll in both directions, so
            // order and repeats don't matter. For example, local ["3", "2"] against server ["2",
            // "3"] counts as default.
            val isDefaultFilter =
                localBedrooms.containsAll(filtersFromServer.bedroom) &&
                        filtersFromServer.bedroom.containsAll(localBedrooms) &&
                        filtersView.bathroom == filtersFromServer.bathroom &&
                        filtersView.description == filtersFromServer.description &&
                        filtersView.priceMin == serverPriceMin &&
                        filtersView.priceMaxLimit == filtersView.priceMax &&
                        filtersView.squareFootageMin == filtersFromServer.square_footage_min.toInt() &&
                        filtersView.squareFootageMax == filtersFromServer.square_footage_max.toInt() &&
                        localEstCompletionYears.containsAll(filtersFromServer.est_completion_year) &&
                        filtersFromServer.est_completion_year.containsAll(localEstCompletionYears)

            // A single differing field is enough to show the dot; the final line hides it only
            // when everything matches.
            if (!isDefaultFilter) {
                binding.ivFilterMorePoint.visibility = View.VISIBLE
                return
            }
        }
        binding.ivFilterMorePoint.visibility = View.GONE
    }

    /**
     * Shows the bottom sheet with the given projects. It binds the list, creates the impression
     * tracker on first use, and resets and reports visible impressions for each new list. The list
     * is then scrolled back to its first item.
     */
    fun handleListingPreview(list: List<Precon>) {
        binding.llListings.visibility = View.GONE
        binding.llListings.visibility = View.VISIBLE
        bottomSheetBehavior.state = 4
        binding.llSchoolDetail.visibility = View.GONE
        mListingPreviewAdapter.setOnItemClickListener(PreconPreviewItemClickListener(this))
        mListingPreviewAdapter.setList(list.toMutableList())
        // The tracker is built only once per activity. It reports each Precon by id_project, and
        // its per-item callback does nothing.
        if (listingImpressionTracker == null) {
            listingImpressionTracker = ImpressionTracker(
                binding.rvListings,
                mListingPreviewAdapter,
                "precon_impression_view",
                "precon_map",
                "precon_map",
                { precon: Precon -> precon.id_project },
                { _: Precon, _: Int, _: String, _: String -> }
            )
        }
        // Resetting before reporting lets projects already seen in an earlier preview count again
        // for this list.
        listingImpressionTracker?.let {
            it.reset()
            it.reportVisibleImpressions()
        }
        (binding.rvListings.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        (binding.rvListings.layoutManager as LinearLayoutManager).stackFromEnd = true
    }

    /**
     * Reconciles the markers on the map with a new result set. Markers absent from the new set are
     * removed, new entries are drawn through mapHelper, and entries already present are left alone
     * so they don't flicker. The progress bar is hidden at the end.
     */
    suspend fun handleMapListing(listings: List<PreconMarker>) {
        // Remove old markers
        val oldMarkers = ArrayList<Marker>()
        // An existing marker is kept when any entry of the new list equals its stored
        // PreconMarker. Otherwise its MapLibre marker is queued for removal, unless it has none.
        for (entry in markersById.entries) {
            if (listings.any { entry.value == it }) continue
            entry.value.localMarker?.let { oldMarkers.add(it) }
        }
        // markersById is keyed by the Marker id assigned in the loop below, so removing by it.id
        // drops the matching entry.
        oldMarkers.forEach {
            markersById.remove(it.id)
        }
        mapLibreMap.removeAnnotations(oldMarkers)
        val t1 = System.currentTimeMillis()

        // Create new markers
        for (entry in listings) {
            // An entry is skipped when an equal one is already on the map. A single-project entry
            // is also skipped when markerLocationInfo already maps some marker to that project id.
            var exists = markersById.entries.any { it.value == entry }
            if (!exists) {
                // A single-project marker is skipped when its project already has a location marker
                val ids = entry.ids
                exists = ids != null && ids.size == 1 &&
                        markerLocationInfo.values.any { ids.contains(it) }
            }
            if (exists) continue
            // The marker type string picks the helper call. Unknown types return null and are
            // neither drawn nor recorded.
            val newMarker: Marker? = when (entry.marker) {
                "precon_selling_now" -> mapHelper.showSellingNowMarker(entry)
                "precon_upcoming" -> mapHelper.showUpcomingMarker(entry)
                "precon_sold" -> mapHelper.showSoldMarker(entry)
                else -> null
            }
            if (newMarker != null) {
                entry.localMarker = newMarker
                markersById[newMarker.id] = entry
            }
        }
        Logger2.debug("function cast time is ${System.currentTimeMillis() - t1}")
        binding.progress.visibility = View.GONE
    }

    /**
     * Handles a marker tap in three steps. It restores the normal look of the previous selection,
     * loads a preview when the marker maps to a project id, and then either zooms toward a crowded
     * marker and returns false, or highlights the marker, previews its ids and returns true.
     */
    suspend fun handleMarkerOnclick(marker: Marker): Boolean {
        AnalyticsTracker.trackEvent("marker_click")
        val markerInfo = markersById[marker.id]
        val projectId = markerLocationInfo[marker.id]
        // The previous pair is redrawn through the update helper with true before the new marker
        // is recorded, so only one marker looks selected.
        if (selectedMapMarker != null && selectedPreconMarker != null) {
            when (selectedPreconMarker?.marker) {
                "precon_selling_now" -> mapHelper.updateSellingNowMarker(
                    selectedPreconMarker!!,
                    selectedMapMarker!!,
                    true
                )
                "precon_upcoming" -> mapHelper.updateUpcomingMarker(
                    selectedPreconMarker!!,
                    selectedMapMarker!!,
                    true
                )
                "precon_sold" -> mapHelper.updateSoldMarker(selectedPreconMarker!!, selectedMapMarker!!, true)
            }
        }
        selectedMapMarker = marker
        selectedPreconMarker = markerInfo
        // A preview loads here for any marker in markerLocationInfo, even when markersById holds
        // no data for it.
        if (projectId != null) {
            selectedProjectIds = arrayListOf(projectId)
            loadListingPreview(false)
        }
        if (markerInfo == null) {
            return true
        }
        val zoom = mapHelper.getRoundedZoom(mapLibreMap)
        // A marker with more than 25 projects below zoom 17 zooms in instead of previewing: zoom 8
        // becomes 11.0, zoom 12 becomes 14.0, and zoom 15 becomes 16.0. BigDecimal rounds the
        // result to one decimal with HALF_UP.
        if (markerInfo.count > 25 && zoom < 17) {
            val newZoom = BigDecimal(zoom + when {
                zoom < 10 -> 3.0
                zoom > 14 -> 1.0
                else -> 2.0
            }).setScale(1, RoundingMode.HALF_UP).toDouble()
            // The -1.0 values for bearing and tilt and the null padding are passed for the
            // remaining CameraPosition fields.
            val newPosition = CameraPosition(
                LatLng(markerInfo.location.lat, markerInfo.location.lon),
                newZoom,
                -1.0,
                -1.0,
                null
            )
            mapLibreMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition))
            return false
        }
        Logger2.info("markerInfo: $markerInfo")
        when (markerInfo.marker) {
            "precon_selling_now" -> mapHelper.showSellingNowMarker(markerInfo, marker)
            "precon_upcoming" -> mapHelper.showUpcomingMarker(markerInfo, marker)
            "precon_sold" -> mapHelper.showSoldMarker(markerInfo, marker)
        }
        // After highlighting, the preview is loaded for every project id the marker carries.
        selectedProjectIds = markerInfo.ids
        loadListingPreview(false)
        return true
    }

    /**
     * Does nothing while selectedProjectIds is null; otherwise the view model loads previews for
     * all the ids at once.
     */
    fun loadListingPreview(autoSave: Boolean) {
        selectedProjectIds?.let {
            mapViewModel.getListingPreviewPreconMany(it, autoSave)
        }
    }

    /**
     * Uses a non-empty "login_name" in MMKV as the signed-in test. Signed-out users get every
     * saved-filter control in the panel hidden; signed-in users trigger a fetch of the precon
     * filter list.
     */
    fun loadMapFilters() {
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
            moreFiltersView?.let { filtersView ->
                filtersView.binding.apply {
                    tvSaveFilterCreate.visibility = View.GONE
                    tvSaveFilterSave.visibility = View.GONE
                    tvSaveFiltersTitle.visibility = View.GONE
                    tvSaveFilterDelete.visibility = View.GONE
                    viewLineSaveFilters.visibility = View.GONE
                    spinnerSaveFilter.visibility = View.GONE
                }
            }
        } else {
            val mapType = MapType.PRECON.value
            mapViewModel.getMapFilterList(mapType = mapType)
        }
    }

    /**
     * Records the search box and the camera. The box is the visible bounds widened by half their
     * span on every side, and the centre and zoom are stored in MMKV.
     */
    fun saveMapRegion() {
        val mapBounds = mapLibreMap.projection.visibleRegion.latLngBounds
        val center = mapBounds.center
        val zoom = mapHelper.getRoundedZoom(mapLibreMap)
        val west = mapBounds.longitudeWest
        val south = mapBounds.latitudeSouth
        val east = mapBounds.longitudeEast
        val north = mapBounds.latitudeNorth
        // For example, north 44 and south 43 give latDiff 0.5, so expandedNorth becomes 44.5 and
        // expandedSouth 42.5. West -80 and east -79 give expandedWest -80.5 and expandedEast
        // -78.5, doubling the box on each axis.
        val latDiff = abs(south - north) / 2
        val lonDiff = abs(west - east) / 2

        // Each comparison picks the sign so that the edge moves outward, whichever of the two
        // values is larger.
        expandedNorth =
            mapBounds.latitudeNorth + if (north > south) latDiff else -latDiff
        expandedEast =
            mapBounds.longitudeEast + if (east > west) lonDiff else -lonDiff
        expandedSouth =
            mapBounds.latitudeSouth + if (south > north) latDiff else -latDiff
        expandedWest =
            mapBounds.longitudeWest + if (west > east) lonDiff else -lonDiff

        val lastCenter = LatLng(center.latitude, center.longitude)
        MMKV.defaultMMKV().encode("last_lat", lastCenter.latitude)
        MMKV.defaultMMKV().encode("last_lon", lastCenter.longitude)
        MMKV.defaultMMKV().encode("last_zoom", zoom)
    }

    /**
     * Signed-in users have their coordinates sent to the profile. A null location then returns
     * without moving the camera. A fix outside the two stored bounds recentres on the province
     * centre at zoom 7. A fix inside them zooms to 14 and starts location tracking, but only while
     * the screen is resumed and the map is ready.
     */
    fun moveCameraToLocation(location: Location?) {
        val mmkv = MMKV.defaultMMKV()
        location?.let {
            if (!TextUtils.isEmpty(mmkv.decodeString("login_name"))) {
                mapViewModel.updateProfileCoordinate(
                    it.latitude.toString(),
                    it.longitude.toString()
                )
            }
        }
        val ontarioNorthBound = LatLng(65.0, -50.0)
        val vancouverWestBound = LatLng(40.0, -137.0)
        var mapCenter = LatLng(43.955259, -79.346008)
        // A missing "province" counts as "ON", and any code other than the three listed keeps the
        // first centre.
        when (mmkv.decodeString("province") ?: "ON") {
            "ON" -> mapCenter = LatLng(43.955259, -79.346008)
            "BC" -> mapCenter = LatLng(49.246292, -123.116226)
            "AB" -> mapCenter = LatLng(51.045005, -114.072129)
        }
        if (location == null) {
            return
        }
        // MapState.isInBounds decides between the province fallback and tracking the device.
        if (!MapState.isInBounds(
                LatLng(
                    location.latitude,
                    location.longitude
                ), ontarioNorthBound, vancouverWestBound
            )
        ) {
            mapLibreMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(mapCenter, 7.0, -1.0, -1.0, null)
                )
            )
            return
        }
        if (isResumed && isMapReady) {
            // The null target with zoom 14 leaves where the camera points to the tracking mode set
            // below.
            mapLibreMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(null, 14.0, -1.0, -1.0, null)
                )
            )
            // Show the user's location on the map and follow it
            val helper = mapHelper
            val map = mapLibreMap
            var activationOptions: LocationComponentActivationOptions? = null
            val style = map.style
            // The pulsing location style is only built when the map style is loaded. Without it
            // the component is enabled without being activated here.
            if (style != null) {
                val context = helper.context
                val options = LocationComponentOptions.builder(context)
                    .pulseEnabled(true)
                    .pulseInterpolator(BounceInterpolator())
                    .build()
                activationOptions = LocationComponentActivationOptions.builder(context, style)
                    .locationComponentOptions(options)
                    .build()
            }
            val locationComponent = map.locationComponent
            if (activationOptions != null) {
                locationComponent.activateLocationComponent(activationOptions)
            }
            locationComponent.isLocationComponentEnabled = true
            locationComponent.cameraMode = CameraMode.TRACKING
        }
    }

    /**
     * With location mode on, it moves to the last network fix when one exists, starts continuous
     * updates and collects the user's location. With it off, a dialog offers to open the location
     * settings.
     */
    @SuppressLint("MissingPermission")
    fun checkLocationPermission() {
        try {
            if (LocationUtils.isLocationModeOn(this)) {
                LocationUtils.getLastNetworkLocation(this)?.let { location ->
                    moveCameraToLocation(location)
                }
                LocationUtils.startLocationUpdates(this, LocationUpdateListener(this))
                collectUserLocation()
            } else {
                val listener = object : HsAlertDialog.ConfirmCallback {
                    override fun onSuccess() {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0)
                    }
                }
                HsAlertDialog(
                    this,
                    "Location Permission Required",
                    "Please enable location permissions in settings.",
                    "Cancel",
                    "Settings",
                    listener,
                    true
                ).show()
            }
        } catch (e: Exception) {
            // Any exception falls back to moveCameraToLocation(null). That call only sends nothing
            // and returns, so the camera stays where it is.
            e.printStackTrace()
            moveCameraToLocation(null)
        }
    }

    /** The saved filters of the signed-in user in the more-filters panel, each one selectable. */
    fun showSavedFilters(filters: ArrayList<SaveMapFilter>?) {
        val filtersView = moreFiltersView ?: return
        // A null list is stored as empty, so the list view and the select listener always get a
        // non-null list.
        filtersView.savedFilters = filters ?: arrayListOf()
        val listView = filtersView.mapFiltersListLayout.value
        listView.setData(filtersView.savedFilters)
        listView.setSelectClickListener(SavedFilterSelectListener(filtersView, this, FilterListener(this)))
        // The name field opens the saved-filter chooser through PreconFilterClickListener with
        // index 0.
        filtersView.binding.tvFilterName.setOnClickListener(PreconFilterClickListener(0, filtersView, this))
    }

    // Names the shared listeners and helpers use for members of this screen.
    /** The filter popup shown last (more filters, construction status, property types), which their buttons close. */
    val popWindowFilter: DropdownPopup get() = locationDialogHelper!!
    /**
     * Both delegated properties read and write the same backing fields, so a change through either
     * name is seen through the other.
     */
    var dropDownPopup: DropdownPopup? by this::locationDialogHelper
    var mapSettingsDialog: PreconMapSettingsDialog? by this::mapListViewHelper
    val filterController: PreconFilterController? get() = constructionStatusFilterView
    /**
     * Forwards to handleListingPreview with the same list.
     */
    fun showListingPreview(list: List<Precon>) = handleListingPreview(list)
}
