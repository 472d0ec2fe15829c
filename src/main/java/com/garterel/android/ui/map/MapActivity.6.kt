package com.garterel.android.ui.map

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.binding.MapBinding
import com.donkingliang.labels.LabelsView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garterel.android.model.Location
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.map.propertype.PropertyTypeController
import com.tencent.mmkv.MMKV
import app.filters.BasementLabelClickListener
import app.filters.BathroomLabelClickListener
import app.filters.BuildingAgeListener
import app.filters.FeeTextWatcher
import app.filters.GarageLabelClickListener
import app.filters.KeywordsFocusListener
import filters.KeywordsTextWatcher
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
import log.Logger
import org.maplibre.android.annotations.Marker
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import app.tip.TipGaEvent
import app.tip.TipManager
import app.tip.TipModel
import java.util.concurrent.ConcurrentHashMap

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {
    var isForSale = false
    var isMunicipalitiesShown = false
    lateinit var binding: MapBinding
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var mapLibreMap: MapLibreMap

    var mapHelper: MapHelper? = null

    val schoolMarkers = ConcurrentHashMap<Long, SchoolInfo>()

    var propertyTypeFilter: PropertyTypeController? = null
    var filtersView: MapFiltersView? = null

    var mapFilter: MapFilter? = null
    var focusedMarkerInfo: MapMarkerInfo? = null
    var focusedMarker: Marker? = null

    var pendingInfo: MapMarkerInfo? = null

    val _listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()
    var maxLatitude = 0.0
    var catholicSchoolFilter = 1
    var elementarySchoolFilter = 1
    var featurePageIndex = 1
    var filterTags = arrayListOf<String>()
    val reloadMapData: () -> Unit

    fun hideBottomSheet() {
        binding.bottomSheetMask.visibility = View.GONE
        bottomSheetBehavior.D(5)
    }

    fun applyMapFilter(filter: MapFilter?) {
        mapFilter = filter

        val filterTip: String? = filter?.filter_tip
        val tips = TipManager.pendingTips
        // Cleared on every call so repeated filter updates do not queue the same tips twice.
        tips.clear()
        // The watch-area tip needs a stored login name, for-sale mode and an intent flag; all
        // three must hold.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name")) && isForSale) {
            val isShowWatchHint = intent.getBooleanExtra("is_show_watch_hint", false)
            if (isShowWatchHint) {
                tips.add(
                    TipModel(
                        binding.llWatch,
                        "Tap here to set up a Watched Area and get alerted when there are listing updates.",
                        TipGaEvent("watch_area")
                    )
                )
            }
        }
        // With no stored flag the tip counts as unseen. It is set false once queued, so it appears
        // only the first time a filter_tip arrives.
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
                    TipGaEvent("building_age_filter")
                )
            )
            MMKV.defaultMMKV().encode("first_show_building_age_filter_tip", false)
        }
        // Posted so the tips are shown after this method has finished updating the views they
        // point at.
        binding.llWatch.post { TipManager.showTips(this) }

        // mapFilter was just set from the argument, so the !! here and below throw if a null
        // filter is passed while propertyTypeFilter or filtersView is set.
        propertyTypeFilter?.bindMapFilter(mapFilter!!)
        filtersView?.apply {
            // Qualified with this@MapActivity because inside these apply blocks an unqualified
            // mapFilter can resolve to a receiver's property, as it does in labelManager just
            // below.
            val filter = this@MapActivity.mapFilter!!
            currentFilter = filter
            filterState.setMapFilter(filter)
            labelManager.apply {
                mapFilter = filter
            }

            // Runs before the stored label ids are read below, so on the first run those reads see
            // the defaults. The flag is kept per suffixed key, so sale and lease each reset once.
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
            buildingAgeEnabled = filter.building_age_filter != null

            // Default listing and sold days are seeded only when no listing-days value is stored.
            // A default id that is absent from days_filter_all saves nothing for that list.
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

            // Inside filtersView.apply this is the filters view, so this binding is the filter
            // panel's binding, not the activity's binding field.
            val filtersBinding = this.binding
            val bedroomView = filtersBinding.labelsBeadroom
            val basementView = filtersBinding.labelsBasement
            val listingTypeView = filtersBinding.labelsListingType
            val bathroomView = filtersBinding.labelsBathroom
            val garageView = filtersBinding.labelsGarageParking
            val openHouseView = filtersBinding.labelsOpenHouse
            val changeListener = filterListener

            labelManager.run {
                check()

                basementView.apply {
                    selectType = LabelsView.SelectType.MULTI
                    setLabels(mapFilter?.basement_filter) { _, _, data -> data.name }
                    // A missing value becomes "", and splitting it gives a list with one empty
                    // string. For example, "1,3" gives ["1", "3"].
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
                    selectType = LabelsView.SelectType.SINGLE_IRREVOCABLY
                    setLabels(mapFilter?.bathroom_filter) { _, _, data -> data.name }
                    // Single-choice rows fall back to "0" when nothing is stored, and
                    // SINGLE_IRREVOCABLY keeps one label selected at all times.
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

            // Captured before entering filterState.apply, because inside that block isSale refers
            // to filterState's own property, which is being assigned here.
            val isSaleFilter = isSale
            filterState.apply {
                isSale = isSaleFilter

                if (!isSaleFilter) {
                    filtersBinding.saleSeekBar.visibility = View.GONE
                    filtersBinding.rentalSeekBar.visibility = View.VISIBLE
                    filtersBinding.rentalSeekBar.rangeSeekBar.setRange(0.0f, 70.0f)
                    // In lease mode the salePrice fields hold the rental bar's prices, so later
                    // code reads them regardless of mode.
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
                filtersBinding.etKeywords.addTextChangedListener(KeywordsTextWatcher(this, isSaleFilter))
                filtersBinding.rentalYieldSeekBar.setOnRangeChangedListener(
                    RentalYieldSliderListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                filtersBinding.schoolScoreSeekBar.setOnRangeChangedListener(
                    SchoolScoreSliderListener(changeListener, filtersBinding, this, isSaleFilter)
                )
                restoreState(filtersBinding)
            }
            // Visibility follows the flags set above from the server filter, so a null
            // lot_size_filter or building_age_filter hides its slider and title.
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
        // propertyTypeFilter must be set before this method is called, or this !! throws.
        propertyTypeFilter!!.refresh()

        val fsLdAbbr = "map_fs_ld_abbr".prefixSelling(isForSale)
        val fsLdAbbrStr = MMKV.defaultMMKV().decodeString(fsLdAbbr)
        if (!TextUtils.isEmpty(fsLdAbbrStr)) {
            binding.tvListingDays.text = fsLdAbbrStr
        }

        val sLdAbbr = "map_s_ld_abbr".prefixSelling(isForSale)
        val sLdAbbrStr = MMKV.defaultMMKV().decodeString(sLdAbbr)

        if (!TextUtils.isEmpty(sLdAbbrStr)) {
            // A stored sold-days abbreviation is kept only if it still matches an abbr in the
            // current sold_v2 list; otherwise its id and abbr keys are removed together so they
            // stay paired.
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

        // The de-listed row is only ever hidden here, never made visible again.
        if (mapFilter?.hasDeListed() != true) {
            binding.llDeListed.visibility = View.GONE
        }

        // The default filter is applied only when no filter tags exist yet.
        if (filterTags.size == 0) {
            applyDefaultFilter()
        }
        updateFilterButtons()

        // Set before the reload so the reload sees municipalities as shown.
        isMunicipalitiesShown = true
        reloadMapData()
    }

    fun moveCameraTo(location: Location, zoom: Double) {
        // LatLng takes latitude first, then longitude.
        val position = CameraPosition(LatLng(location.lat, location.lon), zoom, -1.0, -1.0, null)
        mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

}
