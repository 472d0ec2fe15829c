/*
 * Holds the state of a sale or lease map filter panel and turns it into the id lists, range
 * strings and ids that a listing query reads. Two lazily built helpers carry the state: a
 * MapFilterController for label selections and a FilterState for slider positions. The getters
 * read from these helpers and from the two enabled flags. applyDefaultFilter and restoreFilters
 * push a MapFilters into both helpers, save each slider value under a key that starts with "true"
 * or "false", and then refresh the bound views. Set binding and isSale before any helper or
 * listView is first used.
 */
package com.garterel.android.ui.map.propertype

import android.text.TextUtils
import com.garterel.android.R
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapFilters
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.home.storeValue
import com.garterel.android.ui.map.MapFilterStore
import com.garterel.android.ui.map.MapType
import com.garterel.android.ui.map.filters.MapFiltersListView
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.SharedPrefs
import com.tencent.mmkv.MMKV
import app.binding.MapFiltersBinding
import app.filters.FilterState
import app.filters.MapFilterController

/**
 * One panel serves one market: whichever of sale or lease forSale holds when the lazies below
 * first run.
 */
class MapFiltersView {
	/**
	 * Read by applyDefaultFilter, restoreFilters, clearFilter, getContentView and the listView
	 * initializer. Any of these used before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: MapFiltersBinding
	/**
	 * Also reachable as callback. filterListener unwraps it with !!, so that getter throws
	 * NullPointerException while this is null.
	 */
	var host: MapFilterStore? = null
		@JvmName("getHost")
		get
		@JvmName("setHost")
		set
	/**
	 * Only source of applyDefaultFilter; while it is null that method returns without changing
	 * anything.
	 */
	var currentFilter: MapFilter? = null
	/**
	 * These two flags gate the building age and lot size parts. When a flag is false, its range
	 * getter returns null and both restore paths leave its sliders and stored keys untouched.
	 */
	var buildingAgeEnabled = false
	var lotSizeEnabled = false
	var selectedSaveFilter: SaveMapFilter? = null
	/**
	 * Read at call time by getSuffixedKey and isForSale, but only once by each lazy below, at its
	 * first access.
	 */
	private var forSale = true
	var savedFilters: ArrayList<SaveMapFilter> = ArrayList()
	/**
	 * The map type is fixed at first access. A list built while forSale is true stays FOR_SALE
	 * after isSale is later set to false.
	 */
	val listView = lazy {
		MapFiltersListView(binding.root.context, if (forSale) MapType.FOR_SALE else MapType.FOR_LEASE)
	}
	/**
	 * Like listView, each helper copies forSale into its own isSale once, on first access. The key
	 * prefixes below come from that copy, not from forSale.
	 */
	private val labelManager = lazy { MapFilterController().apply { isSale = forSale } }
	private val seekBarManager = lazy { FilterState().apply { isSale = forSale } }

	fun getLabelManager(): MapFilterController {
		return labelManager.value
	}

	fun getSeekBarManager(): FilterState {
		return seekBarManager.value
	}

	/**
	 * Copies basementIds and skips null or empty entries. For example, ["1", "", "3"] gives ["1",
	 * "3"], and a null list gives an empty list.
	 */
	fun getSelectedTags(): ArrayList<String> {
		val local = getLabelManager()
		val result = ArrayList<String>()
		local.basementIds?.let {
			it.forEach { id ->
				if (!TextUtils.isEmpty(id)) {
					result.add(id)
				}
			}
		}
		return result
	}

	/**
	 * Returns bathroomId, or "0" when the controller has none.
	 */
	fun getSelectedStatus(): String {
		val local = getLabelManager()
		return local.bathroomId ?: "0"
	}

	/**
	 * Returns a fresh copy of bedroomIds, so the caller can change it without touching the
	 * controller. A null source gives an empty list.
	 */
	fun getSelectedBedrooms(): ArrayList<String> {
		val local = getLabelManager()
		return local.bedroomIds?.let { ArrayList(it) } ?: ArrayList()
	}

	/**
	 * Maps both slider indices through FilterUtils to their values as strings. An index with no
	 * entry becomes "0", and the whole result is null while buildingAgeEnabled is false.
	 */
	fun getBuildingAgeRange(): ArrayList<String>? {
		return if (buildingAgeEnabled) {
			val manager = getSeekBarManager()
			arrayListOf(
				FilterUtils.getBuildingAgeFilter(manager.buildingAgeLeft)?.value?.toString()
					?: "0",
				FilterUtils.getBuildingAgeFilter(manager.buildingAgeRight)?.value?.toString() ?: "0"
			)
		} else {
			null
		}
	}

	/**
	 * Unlike the age and lot size ranges, these are raw feetLeft and feetRight numbers, not mapped
	 * through FilterUtils.
	 */
	fun getFrontageRange(): ArrayList<String> {
		val local = getSeekBarManager()
		return arrayListOf(
			local.feetLeft.toString(),
			local.feetRight.toString(),
		)
	}

	fun getSelectedPeriod(): String {
		val local = getLabelManager()
		return local.garageId ?: "0"
	}

	/**
	 * Example: "select_filter_name" becomes "select_filter_name_sale" when forSale is true, or
	 * "select_filter_name_lease" otherwise.
	 */
	fun getSuffixedKey(key: String): String {
		val suffix = if (forSale) "_sale" else "_lease"
		return key + suffix
	}

	/**
	 * Returns a fresh copy of listingTypeIds, or an empty list when that is null.
	 */
	fun getSelectedBasements(): ArrayList<String> {
		val local = getLabelManager()
		return local.listingTypeIds?.let { ArrayList(it) } ?: ArrayList()
	}

	/**
	 * Same scheme as getBuildingAgeRange, using the lot size table and lotSizeEnabled.
	 */
	fun getLotSizeRange(): ArrayList<String>? {
		return if (lotSizeEnabled) {
			val manager = getSeekBarManager()
			arrayListOf(
				FilterUtils.getLotSizeFilter(manager.lotSizeLeft)?.value?.toString()
					?: "0",
				FilterUtils.getLotSizeFilter(manager.lotSizeRight)?.value?.toString() ?: "0"
			)
		} else {
			null
		}
	}

	/**
	 * Returns openHouseId, or "0" when unset.
	 */
	fun getSelectedOrder(): String {
		return getLabelManager().openHouseId ?: "0"
	}

	/**
	 * Pairs salePriceLeft with maxPrice, both as plain numbers.
	 */
	fun getSquareFootageRange(): ArrayList<String> {
		val local = getSeekBarManager()
		return arrayListOf(
			local.salePriceLeft.toString(),
			local.maxPrice.toString(),
		)
	}

	/**
	 * Slider indices become yield values through FilterUtils. A missing low entry gives "0" and a
	 * missing high entry gives "0.1".
	 */
	fun getRentalYieldRange(): ArrayList<String> {
		val local = getSeekBarManager()
		return arrayListOf(
			FilterUtils.getRentalYieldFilter(local.rentalYieldLeft)?.value?.toString()
				?: "0",
			FilterUtils.getRentalYieldFilter(local.rentalYieldRight)?.value?.toString()
				?: "0.1",
		)
	}

	/**
	 * A missing low entry gives "0" and a missing high entry gives "10".
	 */
	fun getSchoolScoreRange(): ArrayList<String> {
		val local = getSeekBarManager()
		return arrayListOf(
			FilterUtils.getSchoolScoreFilter(local.schoolScoreLeft)?.value?.toString()
				?: "0",
			FilterUtils.getSchoolScoreFilter(local.schoolScoreRight)?.value?.toString()
				?: "10",
		)
	}

	/**
	 * Returns the raw squareLeft and squareRight values as strings.
	 */
	fun getDepthRange(): ArrayList<String> {
		val local = getSeekBarManager()
		return arrayListOf(
			local.squareLeft.toString(),
			local.squareRight.toString(),
		)
	}

	/**
	 * Loads currentFilter.default_filter into the sliders, the saved keys and the label groups, in
	 * that order.
	 */
	fun applyDefaultFilter() {
		val mapFilter = currentFilter
		if (mapFilter != null) {
			val local = getSeekBarManager()
			val mapFilters = mapFilter.default_filter
			val viewBinding = binding
			// The flags are read once here, so they hold for the whole call.
			val lotSizeChanged = lotSizeEnabled
			val ageChanged = buildingAgeEnabled
			val description = mapFilters.description

			val max_maintenance_fee = mapFilters.max_maintenance_fee

			val lot_front_feet_min = mapFilters.lot_front_feet_min

			val lot_front_feet_max = mapFilters.lot_front_feet_max

			val square_footage_min = mapFilters.square_footage_min

			val square_footage_max = mapFilters.square_footage_max

			val price_sale_min = mapFilters.price_sale_min

			val price_sale_max = mapFilters.price_sale_max

			val price_rent_min = mapFilters.price_rent_min

			val price_rent_max = mapFilters.price_rent_max
			//初始化滑块
			if (lotSizeChanged) {
				// A missing min or max falls back to the literal strings shown. A non-numeric
				// string makes toInt throw NumberFormatException.
				val max = (mapFilters.lot_size_max?:"10000000").toInt()
				local.lotSizeLeft =
					FilterUtils.findLotSizeIndex((mapFilters.lot_size_min?:"0").toInt())
				local.lotSizeRight = FilterUtils.findLotSizeIndex(max)
				// The key is the helper's isSale flag as text followed by the name, for example
				// "truersb_lot_size_left".
				storeValue(
					local.isSale.toString() + "rsb_lot_size_left",
					local.lotSizeLeft,
					"key",
					local.isSale.toString() + "rsb_lot_size_left"
				)
				storeValue(
					local.isSale.toString() + "rsb_lot_size_right",
					local.lotSizeRight,
					"key",
					local.isSale.toString() + "rsb_lot_size_right"
				)
			}
			if (ageChanged) {
				// The right index comes from building_age_max and the left from building_age_min,
				// each with its own literal fallback.
				local.buildingAgeRight =
					FilterUtils.findBuildingAgeIndex((mapFilters.building_age_max?:"0").toInt())
				local.buildingAgeLeft =
					FilterUtils.findBuildingAgeIndex((mapFilters.building_age_min?:"999").toInt())
				storeValue(
					local.isSale.toString() + "rsb_building_age_right",
					local.buildingAgeRight,
					"key", local.isSale.toString() + "rsb_building_age_right"
				)
				storeValue(
					local.isSale.toString() + "rsb_building_age_left",
					local.buildingAgeLeft,
					"key", local.isSale.toString() + "rsb_building_age_left"
				)
			}
			// Written to account storage under prefixed keys, for example "falsefee" on a lease
			// panel.
			SharedPrefs.forwardToAccount(local.isSale.toString() + "init", "true")
			SharedPrefs.forwardToAccount(local.isSale.toString() + "description", description)
			SharedPrefs.forwardToAccount(local.isSale.toString() + "fee", max_maintenance_fee)
			// Frontage and square footage go only to storage here. Unlike the other sliders, their
			// FilterState fields are not assigned in this method.
			SharedPrefs.forwardToHome(
				lot_front_feet_min.toInt(),
				local.isSale.toString() + "rsb_feet_left"
			)
			SharedPrefs.forwardToHome(
				lot_front_feet_max.toInt(),
				local.isSale.toString() + "rsb_feet_right"
			)

			SharedPrefs.forwardToHome(
				square_footage_min.toInt(),
				local.isSale.toString() + "rsb_square_left"
			)
			SharedPrefs.forwardToHome(
				square_footage_max.toInt(),
				local.isSale.toString() + "rsb_square_right"
			)
			val parsedRentalMin = mapFilters.rental_yield_min?.toDoubleOrNull() ?: 0.00
			val parsedRentalMax = mapFilters.rental_yield_max?.toDoubleOrNull() ?: 10.0
			// A negative index from FilterUtils is replaced with 0 on the left and 20 on the
			// right.
			local.rentalYieldLeft = FilterUtils.findRentalYieldIndex(parsedRentalMin).let { index ->
				if (index >= 0) index else 0
			}
			local.rentalYieldRight = FilterUtils.findRentalYieldIndex(parsedRentalMax).let { index ->
				if (index >= 0) index else 20
			}
			SharedPrefs.forwardToHome(
				local.rentalYieldLeft,
				local.isSale.toString() + "rsb_rental_yield_left"
			)
			SharedPrefs.forwardToHome(
				local.rentalYieldRight,
				local.isSale.toString() + "rsb_rental_yield_right"
			)

			// These values are converted with no null fallback, unlike in restoreFilters.
			val schoolMin = mapFilters.school_score_min.toInt()
			val schoolMax = mapFilters.school_score_max.toInt()
			local.schoolScoreLeft = FilterUtils.findSchoolScoreIndex(schoolMin).let { index ->
				if (index >= 0) index else 0
			}
			local.schoolScoreRight = FilterUtils.findSchoolScoreIndex(schoolMax).let { index ->
				if (index >= 0) index else 10
			}
			SharedPrefs.forwardToHome(
				local.schoolScoreLeft,
				local.isSale.toString() + "rsb_school_score_left"
			)
			SharedPrefs.forwardToHome(
				local.schoolScoreRight,
				local.isSale.toString() + "rsb_school_score_right"
			)


			// Both branches fill salePriceLeft and salePriceRight but use different keys. Example:
			// on a lease panel with price_rent_min 500, "falserental_sb_left" stores 500 and
			// salePriceLeft becomes 500.
			if (local.isSale) {
				SharedPrefs.forwardToHome(
					price_sale_min.toInt(),
					local.isSale.toString() + "sale_sb_left"
				)
				SharedPrefs.forwardToHome(
					price_sale_max.toInt(),
					local.isSale.toString() + "sale_sb_right"
				)
				local.salePriceLeft = price_sale_min.toInt()
				local.salePriceRight = price_sale_max.toInt()
			} else {
				SharedPrefs.forwardToHome(
					price_rent_min.toInt(),
					local.isSale.toString() + "rental_sb_left"
				)
				SharedPrefs.forwardToHome(
					price_rent_max.toInt(),
					local.isSale.toString() + "rental_sb_right"
				)
				local.salePriceLeft = price_rent_min.toInt()
				local.salePriceRight = price_rent_max.toInt()
			}

			// Runs after every slider field above is assigned. Moving it earlier would pass it the
			// values from before this call.
			local.restoreState(viewBinding)
			//初始化标签筛选
			getLabelManager().applyBedroomFilter(binding.labelsBeadroom, mapFilters.bedroom)
			getLabelManager().applyBasementFilter(binding.labelsBasement, mapFilters.basement)
			getLabelManager().applyListingTypeFilter(
				binding.labelsListingType,mapFilters.listing_type
			)
			getLabelManager().applyBathroomFilter(binding.labelsBathroom, mapFilters.bathroom)
			getLabelManager().applyGarageFilter(binding.labelsGarageParking, mapFilters.garage)
			getLabelManager().applyOpenHouseFilter(binding.labelsOpenHouse, mapFilters.open_house_date)
		}
	}

	/**
	 * Same pipeline as applyDefaultFilter for a caller-supplied MapFilters. It does not check
	 * currentFilter, and it gives most null fields a fallback.
	 */
	fun restoreFilters(defaultFilter: MapFilters) {
		val local = getSeekBarManager()
		val mapFilters = defaultFilter
		val viewBinding = binding
		val lotSizeChanged = lotSizeEnabled
		val ageChanged = buildingAgeEnabled
		val description = mapFilters.description

		val max_maintenance_fee = mapFilters.max_maintenance_fee

		val lot_front_feet_min = mapFilters.lot_front_feet_min

		val lot_front_feet_max = mapFilters.lot_front_feet_max

		val square_footage_min = mapFilters.square_footage_min

		val square_footage_max = mapFilters.square_footage_max

		// Sale and rent both take price[0] and price[1]. A null list gives 0, but a list with
		// fewer than two items makes get throw.
		val price_sale_min = mapFilters.price?.get(0)?.toInt()?:0

		val price_sale_max = mapFilters.price?.get(1)?.toInt()?:0

		val price_rent_min = mapFilters.price?.get(0)?.toInt()?:0

		val price_rent_max = mapFilters.price?.get(1)?.toInt()?:0
		//初始化滑块
		if (lotSizeChanged) {
			val max = (mapFilters.lot_size_max?:"10000000").toInt()
			local.lotSizeLeft =
				FilterUtils.findLotSizeIndex((mapFilters.lot_size_min?:"0").toInt())
			local.lotSizeRight = FilterUtils.findLotSizeIndex(max)
			storeValue(
				local.isSale.toString() + "rsb_lot_size_left",
				local.lotSizeLeft,
				"key",
				local.isSale.toString() + "rsb_lot_size_left"
			)
			storeValue(
				local.isSale.toString() + "rsb_lot_size_right",
				local.lotSizeRight,
				"key",
				local.isSale.toString() + "rsb_lot_size_right"
			)
		}
		if (ageChanged) {
			local.buildingAgeRight =
				FilterUtils.findBuildingAgeIndex((mapFilters.building_age_max?:"0").toInt())
			local.buildingAgeLeft =
				FilterUtils.findBuildingAgeIndex((mapFilters.building_age_min?:"999").toInt())
			storeValue(
				local.isSale.toString() + "rsb_building_age_right",
				local.buildingAgeRight,
				"key", local.isSale.toString() + "rsb_building_age_right"
			)
			storeValue(
				local.isSale.toString() + "rsb_building_age_left",
				local.buildingAgeLeft,
				"key", local.isSale.toString() + "rsb_building_age_left"
			)
		}
		SharedPrefs.forwardToAccount(local.isSale.toString() + "init", "true")
		SharedPrefs.forwardToAccount(local.isSale.toString() + "description", description)
		SharedPrefs.forwardToAccount(local.isSale.toString() + "fee", max_maintenance_fee)
		// Null frontage and footage bounds are stored as 0.
		SharedPrefs.forwardToHome(
			lot_front_feet_min?.toInt()?:0,
			local.isSale.toString() + "rsb_feet_left"
		)
		SharedPrefs.forwardToHome(
			lot_front_feet_max?.toInt()?:0,
			local.isSale.toString() + "rsb_feet_right"
		)

		SharedPrefs.forwardToHome(
			square_footage_min?.toInt()?:0,
			local.isSale.toString() + "rsb_square_left"
		)
		SharedPrefs.forwardToHome(
			square_footage_max?.toInt()?:0,
			local.isSale.toString() + "rsb_square_right"
		)
		val parsedRentalMin = mapFilters.rental_yield_min?.toDouble()?:0.0
		val parsedRentalMax = mapFilters.rental_yield_max?.toDouble()?:0.1
		// takeIf maps a negative index to null, so the elvis gives 0 on the left and 20 on the
		// right.
		local.rentalYieldLeft = FilterUtils.findRentalYieldIndex(parsedRentalMin).takeIf { it >= 0 } ?: 0
		local.rentalYieldRight = FilterUtils.findRentalYieldIndex(parsedRentalMax).takeIf { it >= 0 } ?: 20
		SharedPrefs.forwardToHome(
			local.rentalYieldLeft,
			local.isSale.toString() + "rsb_rental_yield_left"
		)
		SharedPrefs.forwardToHome(
			local.rentalYieldRight,
			local.isSale.toString() + "rsb_rental_yield_right"
		)

		// Null bounds become 0 and 10 before the index lookup, and a negative index falls back the
		// same way.
		val schoolMin = mapFilters.school_score_min?.toInt()?:0
		val schoolMax = mapFilters.school_score_max?.toInt()?:10
		local.schoolScoreLeft = FilterUtils.findSchoolScoreIndex(schoolMin).takeIf { it >= 0 } ?: 0
		local.schoolScoreRight =
			FilterUtils.findSchoolScoreIndex(schoolMax).takeIf { it >= 0 } ?: 10
		SharedPrefs.forwardToHome(
			local.schoolScoreLeft,
			local.isSale.toString() + "rsb_school_score_left"
		)
		SharedPrefs.forwardToHome(
			local.schoolScoreRight,
			local.isSale.toString() + "rsb_school_score_right"
		)


		// The prices are already Int here, so each branch stores them unchanged.
		if (local.isSale) {
			SharedPrefs.forwardToHome(
				price_sale_min,
				local.isSale.toString() + "sale_sb_left"
			)
			SharedPrefs.forwardToHome(
				price_sale_max,
				local.isSale.toString() + "sale_sb_right"
			)
			local.salePriceLeft = price_sale_min
			local.salePriceRight = price_sale_max
		} else {
			SharedPrefs.forwardToHome(
				price_rent_min,
				local.isSale.toString() + "rental_sb_left"
			)
			SharedPrefs.forwardToHome(
				price_rent_max,
				local.isSale.toString() + "rental_sb_right"
			)
			local.salePriceLeft = price_rent_min
			local.salePriceRight = price_rent_max
		}

		// Called after the slider fields and stored keys are set, for the same reason as in
		// applyDefaultFilter.
		local.restoreState(viewBinding)
		//初始化标签筛选
		getLabelManager().applyBedroomFilter(binding.labelsBeadroom, mapFilters.bedroom?: arrayListOf())
		// Null label lists fall back to empty lists, and null single ids fall back to "0", before
		// they reach the controller.
		getLabelManager().applyBasementFilter(binding.labelsBasement, mapFilters.basement?: arrayListOf())
		getLabelManager().applyListingTypeFilter(
			binding.labelsListingType,mapFilters.listing_type?: arrayListOf()
		)
		getLabelManager().applyBathroomFilter(binding.labelsBathroom, mapFilters.bathroom?:"0")
		getLabelManager().applyGarageFilter(binding.labelsGarageParking, mapFilters.garage?:"0")
		getLabelManager().applyOpenHouseFilter(binding.labelsOpenHouse, mapFilters.open_house_date?:"0")
	}

	/**
	 * Resets the selected saved filter: it shows "---", greys the label, drops the stored name for
	 * this market and redraws the list.
	 */
	fun clearFilter() {
		binding.selectedFilterName.text = "---"
		selectedSaveFilter = null // 清空现有选择
		// 更新选中文本视图的背景
		binding.selectedFilterView.setBackgroundResource(R.drawable.shape_10radius_gray_fill)
		binding.selectedFilterView.setTextColor(binding.root.context.resources.getColor(R.color.color_gray))
		// Removes "select_filter_name_sale" or "select_filter_name_lease", depending on forSale at
		// the time of the call.
		MMKV.defaultMMKV().remove(getSuffixedKey("select_filter_name"))
		// Reading listView.value here builds the list if it was never used, so binding must
		// already be set.
		listView.value.adapter.notifyDataSetChanged()
	}

	// Names the map screen and its listeners use for members of this panel.
	var isSale: Boolean
		get() = forSale
		set(value) {
			// Changes getSuffixedKey and isForSale at once, but helpers and a listView that
			// already exist keep their old market.
			forSale = value
		}
	val isForSale: Boolean get() = forSale
	var callback: MapFilterStore?
		get() = host
		set(value) {
			host = value
		}
	/**
	 * Throws NullPointerException if no host or callback has been set.
	 */
	val filterListener: MapFilterStore get() = host!!
	val isLotSizeEnabled: Boolean get() = lotSizeEnabled
	val isBuildingAgeEnabled: Boolean get() = buildingAgeEnabled
	/**
	 * These delegate unchanged to the methods named on the right.
	 */
	fun resetToDefaultFilters() = applyDefaultFilter()
	fun getSelectedBathroom(): String = getSelectedStatus()
	fun getSelectedGarage(): String = getSelectedPeriod()
	fun getSelectedOpenHouseDate(): String = getSelectedOrder()
	fun getSelectedListingTypes(): ArrayList<String> = getSelectedBasements()

	/** The price range of the panel, low and high. */
	fun getPriceRange(): ArrayList<Int> = arrayListOf(getSeekBarManager().salePriceLeft, getSeekBarManager().maxPrice)

	/** The panel's view, shown in the filters popup. */
	fun getContentView(): android.view.View = binding.root
}

