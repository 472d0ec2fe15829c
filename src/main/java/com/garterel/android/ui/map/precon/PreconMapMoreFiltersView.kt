/*
 * Holds the state of the pre-construction map's "more filters" panel and keeps it in step with
 * stored preferences. bindFilters reads the stored values into the bound widgets and the fields.
 * The first time it runs with a defaultFilter set, it first seeds storage from that filter.
 * saveFilters turns a MapFilters into stored values, keeping bedrooms and completion years as
 * positions in mapFilter's option lists, and then binds again. binding must be assigned before
 * bindFilters, refresh or mapFiltersListLayout is used. The properties at the end are alternate
 * names over the same backing fields.
 */
package com.garterel.android.ui.map.precon

import android.text.TextUtils
import com.garterel.android.model.EstCompletionYearFilter
import com.garterel.android.model.MapFilterIdName
import com.garterel.android.model.MapFilters
import com.garterel.android.model.PreconDefaultFilter
import com.garterel.android.model.PreconMapFilter
import com.garterel.android.model.SaveMapFilter
import com.garterel.android.ui.map.MapType
import com.garterel.android.ui.map.filters.MapFiltersListView
import com.garterel.android.utils.FilterUtils
import com.garterel.android.utils.SharedPrefs
import app.binding.MoreFiltersBinding
import storage.KeyValueStore

class PreconMapMoreFiltersView {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MoreFiltersBinding
    var callback: ContextProviderCallback? = null
    var defaultFilter: PreconDefaultFilter? = null
    var mapFilter: PreconMapFilter? = null
    var savedFilters = arrayListOf<SaveMapFilter>()
    var selectedSavedFilter: SaveMapFilter? = null
    val selectedBedroomIds = arrayListOf<String>()
    val selectedEstCompletionYearIds = arrayListOf<String>()
    var selectedBathroom = "0"
    var descriptionText = ""
    /**
     * Used as the fallback when no stored upper price exists, and updated by both bindFilters
     * seeding and saveFilters.
     */
    var salePriceMax = 6000000
    var salePriceMin = 0
    var maxPriceLimit = 6000000
    /**
     * These defaults are the fallbacks for the square-footage slider when nothing is stored.
     */
    var squareFootageMin = 0
    var squareFootageMax = 4000
    /**
     * Returns the bounds as strings, for example ["0", "4000"] with the defaults.
     */
    fun getSquareFootageRange(): ArrayList<String> {
        return arrayListOf("$squareFootageMin", "$squareFootageMax")
    }

    /**
     * Created once, on first access to value, with the context of the bound root view.
     */
    val mapFiltersListLayout = lazy {
        val context = binding.root.context
        MapFiltersListView(context, MapType.PRECON)
    }

    fun bindFilters() {
        defaultFilter?.apply {
            val description = this.description
            val rsb_square_left = this.square_footage_min
            val rsb_square_right = this.square_footage_max
            val labelsBathroom = this.bathroom
            val sale_sb_pre_left = this.price_min
            val sale_sb_pre_right = this.price_max
            // The local bedroom selections are joined with commas, so [0, 2] becomes "0,2", the
            // same format that is split back into ints below.
            val beadroomsFilter = bedroomLocal.joinToString(",")
            val initValue = SharedPrefs.getString("PreconMapFilterLayout_V2init")
            // Seeding runs only while the init marker is empty. Once it is written, later calls
            // keep the stored user values. Nothing is seeded when defaultFilter is null.
            if (TextUtils.isEmpty(initValue)) {
                SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2init", "true")
                SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2description", description)
                SharedPrefs.forwardToHome(rsb_square_left.toInt(), "PreconMapFilterLayout_V2rsb_square_left")
                SharedPrefs.forwardToHome(rsb_square_right.toInt(), "PreconMapFilterLayout_V2rsb_square_right")
                SharedPrefs.forwardToHome(sale_sb_pre_left.toInt(), "PreconMapFilterLayout_V2sale_sb_left")
                SharedPrefs.forwardToHome(sale_sb_pre_right.toInt(), "PreconMapFilterLayout_V2sale_sb_right")
                salePriceMin = sale_sb_pre_left.toInt()
                salePriceMax = sale_sb_pre_right.toInt()
                SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2labelsBathroom", labelsBathroom)
                SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2labelsBeadroom", beadroomsFilter)
            }
        }

        binding.apply {
            val trsdesp = SharedPrefs.getString("PreconMapFilterLayout_V2description")
            val textDes = etDescription
            val rsb = rsbSquare
            // Stored ints are read, falling back to the current field values.
            squareFootageMin = SharedPrefs.getInt("PreconMapFilterLayout_V2rsb_square_left", squareFootageMin)
            squareFootageMax = SharedPrefs.getInt("PreconMapFilterLayout_V2rsb_square_right", squareFootageMax)
            rsb.setProgress(squareFootageMin.toFloat(), squareFootageMax.toFloat())
            // Prices are stored as amounts but the seek bar works in positions, so each bound is
            // converted through FilterUtils.priceToIndex before setProgress.
            val sale_sb_pre_left =
                FilterUtils.priceToIndex(SharedPrefs.getInt("PreconMapFilterLayout_V2sale_sb_left", salePriceMin))
            val sale_sb_pre_right =
                FilterUtils.priceToIndex(SharedPrefs.getInt("PreconMapFilterLayout_V2sale_sb_right", salePriceMax))
            pricePreCon.rangeSeekBar.setProgress(sale_sb_pre_left.toFloat(), sale_sb_pre_right.toFloat())
            if (!TextUtils.isEmpty(trsdesp)) {
                textDes.text = trsdesp
                // TextUtils.isEmpty returns true for null, so the !! is reached only with a
                // non-null value.
                descriptionText = trsdesp!!
            } else {
                textDes.text = ""
                descriptionText = ""
            }
            val selBathrm = SharedPrefs.getString("PreconMapFilterLayout_V2labelsBathroom")
            if (!TextUtils.isEmpty(selBathrm)) {
                // Bathroom is stored as one label position. When nothing is stored, position 0 is
                // selected, but selectedBathroom keeps its previous value.
                labelsBathroom.setSelects(*intArrayOf(selBathrm!!.toInt()))
                selectedBathroom = selBathrm
            } else {
                labelsBathroom.setSelects(*intArrayOf(0))
            }
            val labelsEstCompletionYearSelect = SharedPrefs.getString("PreconMapFilterLayout_V2labelsEstCompletionYear")
            if (!TextUtils.isEmpty(labelsEstCompletionYearSelect)){
                // The stored value is a list of comma-separated label positions, so "0,2" selects
                // the first and third year labels. Each part must parse as an int.
                val yearValues = labelsEstCompletionYearSelect?.split(",")!!
                val yearFilter = ArrayList<Int>().apply {
                    for (yearValue in yearValues) {
                        add(yearValue.toInt())
                    }
                }
                labelsEstCompletionYear.setSelects(yearFilter)
            }else{
                labelsEstCompletionYear.setSelects(*intArrayOf(0))
            }
            // Ids are read back from the widget after selection, so they reflect the default
            // position 0 as well when nothing was stored.
            labelsEstCompletionYear.getSelectLabelDatas<EstCompletionYearFilter>().apply {
                selectedEstCompletionYearIds.clear()
                for (obj in this) {
                    val estCompletionYearFilter: EstCompletionYearFilter = obj
                    selectedEstCompletionYearIds.add(estCompletionYearFilter.id)
                }
            }

            val labelsBeadroomSelect = KeyValueStore.getString("PreconMapFilterLayout_V2labelsBeadroom", "key", "PreconMapFilterLayout_V2labelsBeadroom")
            // selectedBedroomIds is rebuilt only when a value is stored. In the empty branch it
            // keeps whatever it held before.
            if (!TextUtils.isEmpty(labelsBeadroomSelect)){
                val baderoomValues = labelsBeadroomSelect?.split(",")!!
                val baderoomFilter = ArrayList<Int>().apply {
                    for (baderoomValue in baderoomValues) {
                        add(baderoomValue.toInt())
                    }
                }
                labelsBeadroom.setSelects(baderoomFilter)
                labelsBeadroom.getSelectLabelDatas<MapFilterIdName>().apply {
                    selectedBedroomIds.clear()
                    for (obj in this) {
                        val mapFilterIdName: MapFilterIdName = obj
                        selectedBedroomIds.add(mapFilterIdName.id.toString())
                    }
                }
            }else{
                labelsBeadroom.setSelects(*intArrayOf(0))
            }
        }
    }

    fun saveFilters(mapFilters: MapFilters) {
        // Missing text and numeric fields fall back to "0". The numeric ones must be integer
        // strings, or the toInt calls below throw NumberFormatException.
        val description = mapFilters.description ?: "0"
        val rsbSquareMin = mapFilters.square_footage_min ?: "0"
        val rsbSquareMax = mapFilters.square_footage_max ?: "0"
        val labelsBathroom = mapFilters.bathroom
        // Position 0 of the price list is the minimum and position 1 the maximum. A list with one
        // entry, such as ["500000"], yields a maximum of "0".
        val priceMin = mapFilters.price?.getOrNull(0) ?: "0"
        val priceMax = mapFilters.price?.getOrNull(1) ?: "0"

        //保存卧室
        var listData = arrayListOf<Int>()
        // Each selected id is mapped to its position in mapFilter's bedroom options, keeping the
        // order of the selection. With options [a, b, c] and selection [c, a], the stored value is
        // "2,0". If mapFilter is null, an empty string is stored.
        mapFilters.bedroom?.forEach { e ->
            mapFilter?.bedrooms_filter?.forEachIndexed { index, bedroomsFilter->
                if (bedroomsFilter.id == e) {
                    listData.add(index)
                }
            }
        }
        val baderoomFilter = listData.joinToString(",")


        //完工时间
        listData = arrayListOf()
        mapFilters.est_completion_year?.forEach { e ->
            mapFilter?.est_completion_year_filter?.forEachIndexed { index, estCompletionYearFilter->
                if (estCompletionYearFilter.id == e) {
                    listData.add(index)
                }
            }
        }
        val estCompletionYearFilter = listData.joinToString(",")

        SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2description", description)
        SharedPrefs.forwardToHome(rsbSquareMin.toInt(), "PreconMapFilterLayout_V2rsb_square_left")
        SharedPrefs.forwardToHome(rsbSquareMax.toInt(), "PreconMapFilterLayout_V2rsb_square_right")
        SharedPrefs.forwardToHome(priceMin.toInt(), "PreconMapFilterLayout_V2sale_sb_left")
        SharedPrefs.forwardToHome(priceMax.toInt(), "PreconMapFilterLayout_V2sale_sb_right")
        // The fields are updated along with storage, so the fallbacks used by bindFilters match
        // what was saved.
        salePriceMin = priceMin.toInt()
        salePriceMax = priceMax.toInt()
        SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2labelsBathroom", labelsBathroom)
        SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2labelsBeadroom", baderoomFilter)
        SharedPrefs.forwardToAccount("PreconMapFilterLayout_V2labelsEstCompletionYear", estCompletionYearFilter)
        // Binding again pushes the saved values into the widgets and rebuilds the selected id
        // lists from them.
        bindFilters()
    }

    companion object {
        /**
         * Exposed as a static method to Java callers.
         */
        @JvmStatic
        fun getSelectFilterNameKey(): String {
            return "select_filter_name_precon"
        }

        /** The key under the name the clear-filter confirmation uses. */
        @JvmStatic
        fun getFilterNameKey(): String = getSelectFilterNameKey()
    }

    // Names the pre-construction map and its listeners use for these members.
    val bedrooms: ArrayList<String> get() = selectedBedroomIds
    /**
     * Both names return the same list instance, so a change made through one is seen through the
     * other.
     */
    val selectedBedrooms: ArrayList<String> get() = selectedBedroomIds
    val estCompletionYears: ArrayList<String> get() = selectedEstCompletionYearIds
    val selectedEstCompletionYears: ArrayList<String> get() = selectedEstCompletionYearIds
    /**
     * bathroom, description, selectedDescription, the price pair and priceMaxLimit read and write
     * the fields above directly, with no validation.
     */
    var bathroom: String
        get() = selectedBathroom
        set(value) {
            selectedBathroom = value
        }
    var description: String
        get() = descriptionText
        set(value) {
            descriptionText = value
        }
    var selectedDescription: String
        get() = descriptionText
        set(value) {
            descriptionText = value
        }
    var priceMin: Int
        get() = salePriceMin
        set(value) {
            salePriceMin = value
        }
    var priceMax: Int
        get() = salePriceMax
        set(value) {
            salePriceMax = value
        }
    var priceMaxLimit: Int
        get() = maxPriceLimit
        set(value) {
            maxPriceLimit = value
        }
    var contextProvider: ContextProviderCallback?
        get() = callback
        set(value) {
            callback = value
        }
    /**
     * This is a read-only view of callback, so assigning contextProvider changes what it returns.
     */
    val filterChangeCallback: ContextProviderCallback? get() = callback
    var saveMapFilter: SaveMapFilter?
        get() = selectedSavedFilter
        set(value) {
            selectedSavedFilter = value
        }
    /**
     * Re-reads storage and rebinds the widgets; it has the same binding precondition as
     * bindFilters.
     */
    fun refresh() = bindFilters()

}
