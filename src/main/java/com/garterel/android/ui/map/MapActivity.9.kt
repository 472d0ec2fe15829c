package com.garterel.android.ui.map

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.garterel.android.R
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.map.propertype.MapListViewSortTypeView
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.ui.map.propertype.PropertyTypeController
import com.garterel.android.utils.SharedPrefs
import com.garterel.android.views.DisclaimerUtils
import app.binding.MapBinding
import app.binding.MapFilterTypeBinding
import app.binding.MapFiltersBinding
import events.EventHub
import logging.Logger2
import org.maplibre.android.MapLibre
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.maps.MapView

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    lateinit var mapView: MapView
    lateinit var binding: MapBinding

    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    var propertyTypeFilter: PropertyTypeController? = null
    lateinit var filtersView: MapFiltersView
    lateinit var sortTypeView: MapListViewSortTypeView
    lateinit var propertyTypeSelector: MapSettingsDialog

    lateinit var mapViewModel: MapViewModel

    var communityId = ""
    var municipalityId = ""
    var viewMode = "map"
    var isForSale = false
    var filterTags = ArrayList<String>()
    var polygons: ArrayList<com.garterel.android.model.Polygon>? = null
    var currentZoom = 0.0

    var currentTab = 1
    var listTypeFilter = 1
    var featurePageIndex = 1

    var catholicSchoolFilter = 1 // 0: off; 1: on
    var elementarySchoolFilter = 1

    var loginFragment: LoginFragment? = null
    
    // 存储当前显示的 polygon 覆盖物
    val polygonOverlays = ArrayList<Polygon>()
    // 存储当前显示的 polyline 覆盖物
    val polylineOverlays = ArrayList<Polyline>()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Registers only when not already registered, so this activity is never added to the event
        // bus twice.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this)
        }
        // Extras are read before super.onCreate, so these fields already hold their values when
        // the base activity's onCreate runs. A missing "is_sale" extra means sale mode.
        isForSale = intent.getBooleanExtra("is_sale", true)
        // A missing list becomes an empty list, so filterTags is never null.
        filterTags = intent.getStringArrayListExtra("map_type") ?: ArrayList<String>()
        // Stays null when no watch-area polygon was passed.
        polygons = intent.getParcelableArrayListExtra("watch_area_polygon")
        municipalityId = intent.getStringExtra("municipality_id") ?: ""
        communityId = intent.getStringExtra("id_community") ?: ""
        viewMode = intent.getStringExtra("view_type") ?: "map"

        Logger2.log("mapType $filterTags")
        // MapLibre must be initialised before setContentView inflates the MapView in the layout.
        MapLibre.getInstance(this)
        super.onCreate(savedInstanceState)
        mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        val immersionBar: ImmersionBar = ImmersionBar.with(this, false)
        immersionBar.navigationBarColor(R.color.navigation_bar_color)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.app_main_color)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        // The binding is created after the ImmersionBar setup and before any view lookups below,
        // which all depend on it.
        binding = MapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bottomSheetBehavior = BottomSheetBehavior.from(binding.llListings)

        sortTypeView = MapListViewSortTypeView(this)
        sortTypeView.setSelectClickListener { reloadListings() }
        binding.tvMapListViewSortType.setOnClickListener { sortTypeView.showAsDropDown(binding.tvMapListViewSortType, 0, 0) }

        clusterManager.attach(R.id.ll_root)
        clusterManager.listener = MapCameraListener(this)
        // 初始化免责声明逻辑
        DisclaimerUtils.bindDisclaimer(this, binding.tvDisclaimer)

        if (isForSale) {
            binding.tvForSale.text = "For Sale"
            binding.tvSold.text = "Sold"
            binding.tvDelisted.text = "De-listed"
        } else {
            // In lease mode the watch-area button is hidden and the status tabs use lease wording.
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

        updateFilterButtons()

        propertyTypeFilter = PropertyTypeController().apply {
            propertyTypes = arrayListOf()
            isSale = isForSale
            binding = MapFilterTypeBinding.inflate(layoutInflater).apply {
                labels.apply {
                    setSelectType(LabelsView.SelectType.MULTI)
                }
            }
        }

        // These non-null assertions hold because propertyTypeFilter is assigned just above.
        propertyTypeFilter!!.primaryText = binding.tvPropertyTypes
        propertyTypeFilter!!.countText = binding.tvPropertyMore


        filtersView = MapFiltersView().apply {
            isSale = isForSale
            callback = MapFilterStore(this@MapActivity)
            binding = MapFiltersBinding.inflate(layoutInflater)
        }

        binding.llFiltersMore.setOnClickListener {
            // The content is measured with no size limits first, so the popup knows its content
            // size before it is anchored.
            filtersView.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            filtersView.showAsDropDown(binding.llFiltersMore, 0, 0)
        }

        binding.llPropertyTypes.setOnClickListener {
            showPropertyTypes()
        }

        binding.llForSaleDelised.setOnClickListener {
            binding.llFilterType.visibility =
                if (binding.llFilterType.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // The three status tabs are mutually exclusive: after any click exactly one is selected.
        binding.tvForSale.setOnClickListener {
            binding.tvForSale.isSelected = true
            binding.tvSold.isSelected = false
            binding.tvDelisted.isSelected = false
        }

        binding.tvSold.setOnClickListener {
            binding.tvForSale.isSelected = false
            binding.tvSold.isSelected = true
            binding.tvDelisted.isSelected = false
        }

        binding.tvDelisted.setOnClickListener {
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
        // The MapView needs the activity's lifecycle calls forwarded to it, starting with onCreate
        // and the saved state.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(MapReadyCallback(this))

        // init filter params
        catholicSchoolFilter = if (SharedPrefs.getBoolean("map_pop_school_school_catholic", true)) {
            1
        } else {
            0
        }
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

        binding.svListView.setOnScrollChangeListener(ListViewScrollListener(this))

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

        // The login fragment is created only once and then reused.
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
    }

}
