/*
 * Keeps the map screen's label filters (bedrooms, basement, listing type, bathrooms, garage and
 * open house) in step between LabelsView widgets, this controller's id fields and saves through
 * EstCompletionYearLabelConverter.saveString. The apply methods go from stored ids to the view:
 * they require mapFilter, fill a LabelsView from the matching list in it, select the positions
 * whose ids match, then record and save those ids. updateFilterSelection goes from a tap back to
 * ids: it normalizes the view's selection, reads the ids, records and saves them, runs the
 * caller's callback and logs an analytics event. Every save key gets a sale or lease suffix from
 * isSale, so the two modes keep separate choices.
 */
package app.filters

import logging.Logger2
import com.donkingliang.labels.LabelsView
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapFilterIdName
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.main.FilterLabelProvider
import com.garterel.android.ui.main.SelectAllClickListener
import com.garterel.android.ui.map.filters.FilterLabelType
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.Action

class MapFilterController {

    /**
     * Source of every label list the apply methods show; checkMapFilter throws while it is null.
     */
    var mapFilter: MapFilter? = null
    /**
     * Multi-select results are kept as id lists and single-select ones (bathroom, garage, open
     * house) as one id each; both updateFilterSelection and the apply methods overwrite them.
     */
    var bedroomIds: List<String>? = null
    var basementIds: List<String>? = null
    var listingTypeIds: List<String>? = null
    var bathroomId: String? = null
    var garageId: String? = null
    var openHouseId: String? = null
    /**
     * Decides the _sale or _lease suffix of every save key, so it must be set before any save.
     */
    var isSale: Boolean = false

    /**
     * Each apply method runs this guard first, and so does check(); a null mapFilter raises a
     * plain Exception.
     */
    fun checkMapFilter() {
        if (mapFilter == null) {
            throw Exception("mMapFilter is null");
        }
    }

    /**
     * For example, "filter_garage" becomes "filter_garage_sale" when isSale is true and
     * "filter_garage_lease" otherwise.
     */
    fun appendSaleOrLeaseSuffix(name: String): String {
        return name + if (isSale) "_sale" else "_lease"
    }

    companion object {
        /**
         * 根据id找到匹配的position
         */
        @JvmStatic
        fun findPositionsById(
            id: String,
            datas: List<MapFilterIdName>?
        ): ArrayList<Int> {
            // Collects every index whose id equals the given one, so duplicate ids give several
            // positions. For example, ids [a, b, a] with id a give [0, 2], and a null list gives
            // an empty result.
            val positions = ArrayList<Int>()
            if (datas != null) {
                for ((index, data) in datas.withIndex()) {
                    if (data.id == id) {
                        positions.add(index)
                    }
                }
            }
            Logger2.log("根据id找到position: $positions")

            return positions
        }

        /**
         * 根据ids找到匹配的position
         */
        @JvmStatic
        fun findPositionsByIds(datas: List<MapFilterIdName>?, ids: List<String>): ArrayList<Int> {
            // Positions are grouped by input id, then by index: ids [b, a] against data [a, b]
            // give [1, 0]. A repeated input id repeats its positions, ids absent from the data add
            // nothing, and null data yields an empty list.
            val positions = ArrayList<Int>()
            for (id in ids) {
                if (datas != null) {
                    for ((index, data) in datas.withIndex()) {
                        if (data.id == id) {
                            Logger2.log("id: $id, item.id: ${data.id}")
                            positions.add(index)
                        }
                    }
                }
            }
            Logger2.log("根据ids找到position: $positions")

            return positions
        }
    }

    /**
     * The click value is only compared with 0, and only the bedrooms and listing type branches use
     * it to choose a selection rule. Types other than the six handled here fall through every
     * when, so they reach only the logs and the callback.
     */
    fun updateFilterSelection(
        type: FilterLabelType,
        labelsView: LabelsView,
        callback: Action?,
        click: Int
    ) {
        // 获取选择的 ID
        val selectedIds = mutableListOf<String>()
        when (type) {
            FilterLabelType.BEDROOMS -> {

                // Position 0 is exclusive: tapping it leaves only position 0 selected, while
                // tapping any other label drops position 0 from the current selection.
                if (click == 0) {
                    val selectedLabels = mutableListOf(0)
                    labelsView.setSelects(*selectedLabels.toIntArray())
                } else {
                    val selectedLabels = labelsView.selectLabels
                    // On this Int list, remove(0) removes the value 0, that is position 0, not the
                    // first element.
                    selectedLabels.remove(0)
                    labelsView.setSelects(selectedLabels)
                }
                var labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                // 没有选中任何项时，改为选中第一项
                if (labelDatas.size == 0) {
                    labelsView.setSelects(0)
                    labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                }
                // 选中数量为总数减一时，改为只选中第一项
                if (labelDatas.size - 1 == labelsView.getLabels<Any>().size - 2) {
                    labelsView.setSelects(0)
                    labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                }
                for (data in labelDatas) {
                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$labelDatas")
            }

            FilterLabelType.BASEMENT -> {
                // Unlike bedrooms and listing type, basement has no exclusive first label and no
                // collapse rule, and an empty selection gets no fallback to position 0.
                var labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                // 没有选中任何项时，重置选中状态
                if (labelDatas.size == 0) {
                    labelsView.clearAllSelect()
                    labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                }
                for (data in labelDatas) {
                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$labelDatas")
            }

            FilterLabelType.LISTING_TYPE -> {

                // Applies the same exclusive-first-label rule as bedrooms.
                if (click == 0) {
                    val selectedLabels = mutableListOf(0)
                    labelsView.setSelects(*selectedLabels.toIntArray())
                } else {
                    val selectedLabels = labelsView.selectLabels
                    selectedLabels.remove(0)
                    labelsView.setSelects(selectedLabels)
                }
                var labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                // 没有选中任何项时，改为选中第一项
                if (labelDatas.size == 0) {
                    // Unlike bedrooms, the empty case clears all selections before selecting
                    // position 0.
                    labelsView.clearAllSelect()
                    labelsView.setSelects(0)
                    labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                }
                // 选中数量为总数减一时，改为只选中第一项
                if (labelDatas.size - 1 == labelsView.getLabels<Any>().size - 2) {
                    labelsView.setSelects(0)
                    labelDatas = labelsView.getSelectLabelDatas<MapFilterIdName>()
                }
                for (data in labelDatas) {
                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$labelDatas")
            }

            // Bathrooms, garage and open house read the selection as it stands; only the first
            // selected id is kept below.
            FilterLabelType.BATHROOMS -> {
                val selectedMapFilterIdNames = labelsView.getSelectLabelDatas<MapFilterIdName>()
                for (data in selectedMapFilterIdNames) {

                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$click")
            }

            FilterLabelType.GARAGE -> {
                val selectedMapFilterIdNames = labelsView.getSelectLabelDatas<MapFilterIdName>()
                for (data in selectedMapFilterIdNames) {

                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$click")
            }

            FilterLabelType.OPEN_HOUSE -> {
                val selectedMapFilterIdNames = labelsView.getSelectLabelDatas<MapFilterIdName>()
                for (data in selectedMapFilterIdNames) {

                    selectedIds.add(data.id)
                }

                Logger2.log("$type ~~~~~~~~~~~~~~~~~$click")
            }

            else -> {}
        }

        when (type) {
            FilterLabelType.BEDROOMS -> {
                // Each call builds a new selectedIds list, so the field is replaced rather than
                // edited.
                bedroomIds = selectedIds
            }

            FilterLabelType.BASEMENT -> {
                basementIds = selectedIds
            }

            FilterLabelType.LISTING_TYPE -> {
                listingTypeIds = selectedIds
            }

            FilterLabelType.BATHROOMS -> {
                bathroomId = selectedIds[0]
            }

            FilterLabelType.GARAGE -> {
                garageId = selectedIds[0]
            }

            FilterLabelType.OPEN_HOUSE -> {
                openHouseId = selectedIds[0]
            }

            else -> {}
        }

        Logger2.log("mBedroom: $bedroomIds")
        Logger2.log("mBasement: $basementIds")
        Logger2.log("mListingType: $listingTypeIds")
        Logger2.log("mBathroom: $bathroomId")
        Logger2.log("mGarage: $garageId")
        Logger2.log("mOpenHouse: $openHouseId")

        // Lists are saved comma-joined, so bedroom ids [1, 2] are saved as "1,2" under
        // filter_bedroom_sale or filter_bedroom_lease, while single-select types save the bare id.
        when (type) {
            FilterLabelType.BEDROOMS -> {
                val name = appendSaleOrLeaseSuffix("filter_bedroom")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds.joinToString(","))
            }

            FilterLabelType.BASEMENT -> {
                val name = appendSaleOrLeaseSuffix("filter_basement")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds.joinToString(","))
            }

            FilterLabelType.LISTING_TYPE -> {
                val name = appendSaleOrLeaseSuffix("filter_listing_type")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds.joinToString(","))
            }

            FilterLabelType.BATHROOMS -> {
                val name = appendSaleOrLeaseSuffix("filter_bathroom")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds[0])
            }

            FilterLabelType.GARAGE -> {
                val name = appendSaleOrLeaseSuffix("filter_garage")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds[0])
            }

            FilterLabelType.OPEN_HOUSE -> {
                val name = appendSaleOrLeaseSuffix("filter_open_house")
                EstCompletionYearLabelConverter.saveString(name, "key", name, selectedIds[0])
            }

            else -> {}
        }

        // The callback runs only after the fields and saves are updated, so it sees the new
        // values; the analytics event follows it.
        callback?.perform()

        when (type) {
            FilterLabelType.BEDROOMS -> {
                AnalyticsTracker.logEvent2("map_filters_click", "bedrooms")
            }

            FilterLabelType.BASEMENT -> {
                AnalyticsTracker.logEvent2("map_filters_click", "basement")
            }

            FilterLabelType.LISTING_TYPE -> {
                AnalyticsTracker.logEvent2("map_filters_click", "listing_type")
            }

            FilterLabelType.BATHROOMS -> {
                AnalyticsTracker.logEvent2("map_filters_click", "bathrooms")
            }

            FilterLabelType.GARAGE -> {
                // Garage is reported as garage_covered_parking, while the other types use their
                // own lowercase names.
                AnalyticsTracker.logEvent2("map_filters_click", "garage_covered_parking")
            }

            FilterLabelType.OPEN_HOUSE -> {
                AnalyticsTracker.logEvent2("map_filters_click", "open_house")
            }

            else -> {}
        }
    }

    /**
     * Goes the opposite way from updateFilterSelection: it shows mapFilter's basement list,
     * selects the positions matching ids, then stores and saves ids exactly as given. Ids missing
     * from the list select nothing but are still stored and saved. No callback or analytics event
     * is fired.
     */
    fun applyBasementFilter(labelsView: LabelsView, ids: List<String>) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.basement_filter, SelectAllClickListener())
        val positions = findPositionsByIds(mapFilter?.basement_filter, ids)
        labelsView.setSelects(positions)
        basementIds = ids //获得对应的ids
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_basement")
        EstCompletionYearLabelConverter.saveString(name, "key", name, ids.joinToString(","))
    }

    /**
     * Single-id variant: every label whose id equals id is selected, so duplicate ids in
     * bathroom_filter select several positions.
     */
    fun applyBathroomFilter(labelsView: LabelsView, id: String) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.bathroom_filter, MapFilterNameLabelProvider())
        val position = findPositionsById(id, mapFilter?.bathroom_filter)
        labelsView.setSelects(position)
        bathroomId = id
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_bathroom")
        EstCompletionYearLabelConverter.saveString(name, "key", name, id)
    }

    /**
     * Same flow as applyBasementFilter over bedroom_filter; the position-0 rules of
     * updateFilterSelection are not applied here, so the ids are shown exactly as passed.
     */
    fun applyBedroomFilter(labelsView: LabelsView, ids: List<String>) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.bedroom_filter, MapFilterIdLabelProvider())
        val positions = findPositionsByIds(mapFilter?.bedroom_filter, ids)
        labelsView.setSelects(positions)
        bedroomIds = ids //获得对应的ids
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_bedroom")
        EstCompletionYearLabelConverter.saveString(name, "key", name, ids.joinToString(","))
    }

    /**
     * Same flow as applyBathroomFilter, over garage_filter.
     */
    fun applyGarageFilter(labelsView: LabelsView, id: String) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.garage_filter, MapFilterNameLabelProvider())
        val position = findPositionsById(id, mapFilter?.garage_filter)
        labelsView.setSelects(position)
        garageId = id //获得对应的id
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_garage")
        EstCompletionYearLabelConverter.saveString(name, "key", name, id)
    }

    /**
     * Same flow as applyBedroomFilter, over listing_type_filter.
     */
    fun applyListingTypeFilter(labelsView: LabelsView, ids: List<String>) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.listing_type_filter, androidx.activity.result.c_2(4))
        val positions = findPositionsByIds(mapFilter?.listing_type_filter, ids)
        labelsView.setSelects(positions)
        listingTypeIds = ids //获得对应的ids
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_listing_type")
        EstCompletionYearLabelConverter.saveString(name, "key", name, ids.joinToString(","))
    }

    /**
     * Same flow as applyBathroomFilter, over open_house_filter.
     */
    fun applyOpenHouseFilter(labelsView: LabelsView, id: String) {
        checkMapFilter()
        labelsView.setLabels(mapFilter?.open_house_filter, FilterLabelProvider(1))
        val position = findPositionsById(id, mapFilter?.open_house_filter)
        labelsView.setSelects(position)
        openHouseId = id //获得对应的id
        //保存到本地
        val name = appendSaleOrLeaseSuffix("filter_open_house")
        EstCompletionYearLabelConverter.saveString(name, "key", name, id)
    }

    /** The check under the name the map screen calls it by. */
    fun check() = checkMapFilter()
}
