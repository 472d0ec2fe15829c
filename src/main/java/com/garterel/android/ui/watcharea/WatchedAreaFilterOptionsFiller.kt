/*
 * Fills the watched-area filter dialog from a MapFilter of available options, restoring the
 * choices held in the dialog's saved watch polygon filter. Each optional range option list is
 * stored on the dialog, and its slider and title are shown or hidden depending on whether that
 * list is null. Label groups are then built and their selected indexes are restored. Text inputs
 * and range sliders are set from the saved values, with FilterUtils turning values into slider
 * positions. Click listeners are attached last, once labels and selections are in place.
 */
package com.garterel.android.ui.watcharea

import android.view.View
import com.donkingliang.labels.LabelsView
import com.google.firebase.crashlytics.internal.common.p_2
import com.garterel.android.R
import com.garterel.android.model.HouseType
import com.garterel.android.model.MapFilter
import com.garterel.android.ui.main.LabelSelectListener
import com.garterel.android.utils.FilterUtils

/**
 * Used as a plain function of MapFilter; it reads and writes the given dialog's binding and its
 * public fields.
 */
internal class WatchedAreaFilterOptionsFiller(
    private val dialog: WatchedAreaFilterDialog,
) : (MapFilter) -> Unit {
    override fun invoke(filter: MapFilter) {
        // The dialog keeps each option list, including null, so later code there can use the same
        // lists shown here; null hides the slider and title below.
        dialog.lotSizeFilters = filter.lot_size_filter
        if (filter.lot_size_filter == null) {
            dialog.binding.lotSizeSlider.visibility = View.GONE
            dialog.binding.lotSizeTitle.visibility = View.GONE
        } else {
            dialog.binding.lotSizeSlider.visibility = View.VISIBLE
            dialog.binding.lotSizeTitle.visibility = View.VISIBLE
        }
        dialog.buildingAgeFilters = filter.building_age_filter
        if (filter.building_age_filter == null) {
            dialog.binding.buildingAgeSlider.visibility = View.GONE
            dialog.binding.buildingAgeTitle.visibility = View.GONE
        } else {
            dialog.binding.buildingAgeSlider.visibility = View.VISIBLE
            dialog.binding.buildingAgeTitle.visibility = View.VISIBLE
        }
        dialog.rentalYieldFilters = filter.rental_yield_filter
        if (filter.rental_yield_filter == null) {
            dialog.binding.rentalYieldSlider.visibility = View.GONE
            dialog.binding.rentalYieldTitle.visibility = View.GONE
        } else {
            dialog.binding.rentalYieldSlider.visibility = View.VISIBLE
            dialog.binding.rentalYieldTitle.visibility = View.VISIBLE
        }
        dialog.schoolScoreFilters = filter.school_score_filter
        if (filter.school_score_filter == null) {
            dialog.binding.schoolScoreSlider.visibility = View.GONE
            dialog.binding.schoolScoreTitle.visibility = View.GONE
        } else {
            dialog.binding.schoolScoreSlider.visibility = View.VISIBLE
            dialog.binding.schoolScoreTitle.visibility = View.VISIBLE
        }
        val labelsBasement = dialog.binding.basementLabels
        val labelsBathroom = dialog.binding.bathroomLabels
        val labelsBedroom = dialog.binding.bedroomLabels
        val labelsGarageParking = dialog.binding.garageLabels
        val labelsOpenHouse = dialog.binding.openHouseLabels
        val labelsPropertyType = dialog.binding.houseTypeLabels
        val labelsType = dialog.binding.listTypeLabels
        // Saved choices come from the polygon's filter, while the options to pick from come from
        // the invoked filter; the two are matched by id throughout.
        val saveWatchPolygon = dialog.saveWatchPolygon
        val list_type = saveWatchPolygon.filter.list_type
        // The list-type labels use a fixed set of four codes (1, 3, 5, 7), not a list from the
        // filter; each is pre-marked when its code is in the saved list_type.
        val mapHouseTypeList = mutableListOf<HouseType>()
        val forSale = list_type.contains(1)
        mapHouseTypeList.add(HouseType("For Sale", 1, forSale))
        val sold = list_type.contains(3)
        mapHouseTypeList.add(HouseType("Sold", 3, sold))
        val delistedSale = list_type.contains(5)
        mapHouseTypeList.add(HouseType("De-listed", 5, delistedSale))
        val priceChange = list_type.contains(7)
        mapHouseTypeList.add(HouseType(dialog.getString(R.string.price_change), 7, priceChange))
        labelsType.setSelectType(LabelsView.SelectType.MULTI)
        labelsType.setLabels(mapHouseTypeList) { _, _, data -> data.typeName }
        // Shared index buffer for every label group below. For example, saved list_type [1, 7]
        // marks entries 0 and 3, so setSelects receives [0, 3].
        val checkedList = arrayListOf<Int>()
        mapHouseTypeList.forEachIndexed { index, mapHouseType ->
            if (mapHouseType.isSelect) {
                checkedList.add(index)
            }
        }
        labelsType.setSelects(checkedList)

        labelsPropertyType.setSelectType(LabelsView.SelectType.MULTI)
        labelsPropertyType.setLabels(
            filter.house_type_filter
        ) { _, _, data -> data.name }
        // For each saved house type id, the matching option bean is flagged. Flags here are only
        // ever set to true, so a bean already marked selected in the passed filter stays selected.
        saveWatchPolygon.filter.house_type.forEach {
            filter.house_type_filter.forEach { filter ->
                if (filter.id == it) {
                    filter.isSelect = true
                }
            }
        }
        // Clearing is required before each group; otherwise the indexes from the previous group
        // would also select the same positions in this one.
        checkedList.clear()
        filter.house_type_filter.forEachIndexed { index, mapHouseType ->
            if (mapHouseType.isSelect) {
                checkedList.add(index)
            }
        }
        labelsPropertyType.setSelects(checkedList)

        labelsBasement.setSelectType(LabelsView.SelectType.MULTI)
        labelsBasement.setLabels(
            filter.basement_filter
        ) { _, _, data -> data.name }
        // Same id matching for basements; a saved id with no matching option is simply ignored.
        saveWatchPolygon.filter.basement.forEach {
            filter.basement_filter.forEach { filter ->
                if (filter.id == it) {
                    filter.isSelect = true
                }
            }
        }
        checkedList.clear()
        filter.basement_filter.forEachIndexed { index, mapHouseType ->
            if (mapHouseType.isSelect) {
                checkedList.add(index)
            }
        }
        labelsBasement.setSelects(checkedList)

        labelsBedroom.setSelectType(LabelsView.SelectType.MULTI)
        labelsBedroom.setLabels(
            filter.bedroom_filter
        ) { _, _, data -> data.name }

        // Each saved bedroom value is passed through toInt() and back to text before it is
        // compared, so the lookup uses the integer's text form against the option id.
        saveWatchPolygon.filter.bedroom_range.forEach {
            val id = it.toInt()
            filter.bedroom_filter.forEach { filter ->
                if (filter.id == id.toString()) {
                    filter.isSelect = true
                }
            }
        }
        checkedList.clear()
        filter.bedroom_filter.forEachIndexed { index, mapHouseType ->
            if (mapHouseType.isSelect) {
                checkedList.add(index)
            }
        }
        labelsBedroom.setSelects(checkedList)


        // Bathrooms, garage and open house allow only one selected label, so each restores at most
        // the option whose id equals the single saved value.
        labelsBathroom.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY)
        labelsBathroom.setLabels(
            filter.bathroom_filter,
            androidx.constraintlayout.motion.widget.t_2(1)
        )
        // For example, bathroom_min 2 selects the option whose id is "2". If no id matches,
        // checkedList stays empty and no label is selected.
        filter.bathroom_filter.forEach {
            if (it.id == saveWatchPolygon.filter.bathroom_min.toString()) {
                it.isSelect = true
            }
        }
        checkedList.clear()
        filter.bathroom_filter.forEachIndexed { index, checkBean ->
            if (checkBean.isSelect) {
                checkedList.add(index)
            }
        }
        labelsBathroom.setSelects(checkedList)


        // Garage options are matched against the saved garage_min in the same single-value way.
        labelsGarageParking.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY)
        labelsGarageParking.setLabels(
            filter.garage_filter,
            com.garterel.android.ui.recommended.MunicipalityOrMapFilterLabelProvider(1)
        )
        filter.garage_filter.forEach {
            if (it.id == saveWatchPolygon.filter.garage_min.toString()) {
                it.isSelect = true
            }
        }
        checkedList.clear()
        filter.garage_filter.forEachIndexed { index, checkBean ->
            if (checkBean.isSelect) {
                checkedList.add(index)
            }
        }
        labelsGarageParking.setSelects(checkedList)

        labelsOpenHouse.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY)
        labelsOpenHouse.setLabels(
            filter.open_house_filter
        ) { _, _, data -> data.name }
        // Open-house options are matched against the text of the saved open_house_date.
        filter.open_house_filter.forEach {
            if (it.id == saveWatchPolygon.filter.open_house_date.toString()) {
                it.isSelect = true
            }
        }
        checkedList.clear()
        filter.open_house_filter.forEachIndexed { index, checkBean ->
            if (checkBean.isSelect) {
                checkedList.add(index)
            }
        }
        labelsOpenHouse.setSelects(checkedList)

        // Description and maximum maintenance fee are restored as plain text from the saved
        // filter.
        val desc = dialog.binding.descriptionInput
        desc.setText(saveWatchPolygon.filter.description)
        val maintenanceFee = dialog.binding.maintenanceFeeInput
        maintenanceFee.setText(saveWatchPolygon.filter.max_maintenance_fee)

        // Front-feet values are used directly as slider positions. Index 0 is the low end and
        // index 1 the high end, each passed through toInt() before toFloat().
        dialog.binding.rsbFeet.setProgress(
            saveWatchPolygon.filter.front_feet[0].toInt().toFloat(),
            saveWatchPolygon.filter.front_feet[1].toInt().toFloat()
        )

        // Listing prices are not slider positions, so FilterUtils.priceToIndex maps each saved
        // price to a position on the price slider before setting it.
        val minPrice = FilterUtils.priceToIndex(saveWatchPolygon.filter.listing_price[0].toInt())
        val maxPrice = FilterUtils.priceToIndex(saveWatchPolygon.filter.listing_price[1].toInt())
        dialog.binding.priceSlider.rangeSeekBar.setProgress(minPrice.toFloat(), maxPrice.toFloat())

        // Square footage, like front feet, goes to the slider as raw whole values rather than as
        // looked-up indexes.
        dialog.binding.rsbSquare.setProgress(
            saveWatchPolygon.filter.square_footage[0].toInt().toFloat(),
            saveWatchPolygon.filter.square_footage[1].toInt().toFloat()
        )
        // An unknown lot size or building age value leaves all remaining sliders as they are
        run sliders@{
            // Each saved range holds [min, max] values, and each end is turned into a slider index
            // by the matching FilterUtils lookup, where -1 means the value was not found.
            saveWatchPolygon.filter.lot_size?.let {
                val min = saveWatchPolygon.filter.lot_size!![0]
                val max = saveWatchPolygon.filter.lot_size!![1]
                val beforeMin = FilterUtils.findLotSizeIndex(min)
                val beforeMax = FilterUtils.findLotSizeIndex(max)
                // A failed lookup here leaves the whole labelled run block, so building age,
                // rental yield and school score are not restored either.
                if (beforeMin == -1 || beforeMax == -1) {
                    return@sliders
                }
                dialog.binding.lotSizeSlider.setProgress(beforeMin.toFloat(), beforeMax.toFloat())
            }
            saveWatchPolygon.filter.building_age?.let {
                val min = saveWatchPolygon.filter.building_age!![0]
                val max = saveWatchPolygon.filter.building_age!![1]
                val beforeMin = FilterUtils.findBuildingAgeIndex(min)
                val beforeMax = FilterUtils.findBuildingAgeIndex(max)
                if (beforeMin == -1 || beforeMax == -1) {
                    return@sliders
                }
                dialog.binding.buildingAgeSlider.setProgress(beforeMin.toFloat(), beforeMax.toFloat())
            }
            // Unlike the two ranges above, a failed rental-yield lookup only skips this let block,
            // so the school score is still restored.
            saveWatchPolygon.filter.rental_yield?.let {
                val min = saveWatchPolygon.filter.rental_yield!![0]
                val max = saveWatchPolygon.filter.rental_yield!![1]
                val beforeMin = FilterUtils.findRentalYieldIndex(min)
                val beforeMax = FilterUtils.findRentalYieldIndex(max)
                if (beforeMin == -1 || beforeMax == -1) {
                    return@let
                }
                dialog.binding.rentalYieldSlider.setProgress(beforeMin.toFloat(), beforeMax.toFloat())
                // Rental yield and school score also store their indexes on the dialog. Lot size
                // and building age only set their sliders.
                dialog.rentalYieldMin = beforeMin
                dialog.rentalYieldMax = beforeMax
            }
            saveWatchPolygon.filter.school_score?.let {
                val min = saveWatchPolygon.filter.school_score!![0]
                val max = saveWatchPolygon.filter.school_score!![1]
                // School score values go through toInt() before the index lookup.
                val beforeMin = FilterUtils.findSchoolScoreIndex(min.toInt())
                val beforeMax = FilterUtils.findSchoolScoreIndex(max.toInt())
                if (beforeMin == -1 || beforeMax == -1) {
                    return@let
                }
                dialog.binding.schoolScoreSlider.setProgress(beforeMin.toFloat(), beforeMax.toFloat())
                dialog.schoolScoreMin = beforeMin
                dialog.schoolScoreMax = beforeMax
            }
        }


        // These fetch the same binding views as earlier. The listeners are attached only after
        // every label group has its options and selections set.
        val labelsBasement1 = dialog.binding.basementLabels
        val labelsBathroom1 = dialog.binding.bathroomLabels
        val labelsGarageParking1 = dialog.binding.garageLabels
        val labelsOpenHouse1 = dialog.binding.openHouseLabels
        val labelsPropertyType1 = dialog.binding.houseTypeLabels
        val labelsType1 = dialog.binding.listTypeLabels
        // The list-type and bedroom groups get a listener built with the LabelsView itself, and
        // the garage and open-house groups get one built with the dialog.
        labelsType1.setOnLabelClickListener(
            LabelSelectListener(labelsType1)
        )
        labelsPropertyType1.setOnLabelClickListener(
            com.google.firebase.messaging.k_2(
                labelsPropertyType1
            )
        )
        labelsBathroom1.setOnLabelClickListener(
            androidx.concurrent.futures.b_2()
        )
        labelsGarageParking1.setOnLabelClickListener(
            p_2(dialog)
        )
        labelsOpenHouse1.setOnLabelClickListener(
            com.google.firebase.crashlytics.internal.common.q_2(dialog, 3)
        )
        labelsBasement1.setOnLabelClickListener(androidx.concurrent.futures.b_2())
        labelsBedroom.setOnLabelClickListener(
            com.google.android.material.search.a_2(
                labelsBedroom
            )
        )
    }
}
