/*
 * Handles a click by branching on kind: clearing the phone field, opening the join-us web page,
 * closing the precon map, saving a watched area's filters, or saving a named filter. The
 * watched-area branch reads the selected labels and inputs of WatchedAreaFilterDialog into the
 * dialog's own lists and string fields. It then copies those values onto the filter of
 * dialog.saveWatchPolygon and hands the polygon to the activity's view model through
 * watchedAreaCallback before dismissing. The named-filter branch dismisses only when a name was
 * entered, so an empty name leaves the dialog open and shows a toast.
 */
package com.garterel.android.ui.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garterel.android.ui.listing.NoAgentJoinUsDialog
import com.garterel.android.ui.map.precon.PreconMapActivity
import com.garterel.android.ui.watcharea.WatchedAreaFilterDialog
import com.garterel.android.ui.webview.WebViewActivity
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.FilterUtils
import com.garterel.android.views.SaveFiltersDialog
import storage.KeyValueStore
import toast.ToastMessage
import toast.Toaster

/**
 * Same pattern: kind 0 expects ChangeContactActivity, 1 NoAgentJoinUsDialog, 2
 * PreconMapActivity, 3 WatchedAreaFilterDialog, any other value SaveFiltersDialog. A wrong target
 * type throws ClassCastException.
 */
class SaveFilterClickListener(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as ChangeContactActivity
                activity.binding.etPhone.setText("")
            }

            1 -> {
                val dialog = target as NoAgentJoinUsDialog
                AnalyticsTracker.logEvent("join_garterel_click", "no_agent")
                // A dialog without an activity skips the page and only logs the event.
                dialog.activity?.let { activity ->
                    activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                        val value = KeyValueStore.getString("url_join_us", "key", "url_join_us")
                        // A missing stored value becomes an empty URL extra rather than null.
                        putExtra("web_view_url", value ?: "")
                    })
                }
            }

            2 -> {
                val activity = target as PreconMapActivity
                activity.finish()
            }

            3 -> {
                val dialog = target as WatchedAreaFilterDialog
                AnalyticsTracker.logEvent("save_filter_submit")
                // The trailing comments name the filter field each dialog list or string ends up
                // in; the dialog's own member names do not match them.
                val bedroomIds = dialog.lotSizeItems//bedroom
                val list = dialog.selectedLabelNames//housetype
                val selectedLabelIndexes = dialog.selectedLabelIndexes//list type
                val basementIds = dialog.buildingAgeItems//basement
                // Each list is cleared and refilled from the currently selected labels. bedroomIds
                // and basementIds must be non-null, because they are dereferenced with !! further
                // down; the other two lists may be null, and then they stay null on the filter.
                basementIds?.clear()
                for (item in dialog.binding.basementLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterIdName>()) {
                    basementIds?.add(item.id)
                }
                selectedLabelIndexes?.clear()
                for (item in dialog.binding.listTypeLabels.getSelectLabelDatas<com.garterel.android.model.HouseType>()) {
                    selectedLabelIndexes?.add(item.position)
                }
                list?.clear()
                for (item in dialog.binding.houseTypeLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterHouseTypeFilter>()) {
                    list?.add(item.id)
                }
                bedroomIds?.clear()
                for (item in dialog.binding.bedroomLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterIdName>()) {
                    // Bedroom ids are converted to Int before they are stored.
                    bedroomIds?.add(item.id.toInt())
                }

                // Only the first selected label counts. With none selected, null.toString() gives
                // "null", and the filter below keeps its previous value for that field.
                dialog.minPrice =
                    dialog.binding.bathroomLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterIdName>().getOrNull(0)?.id.toString()//bathroom
                dialog.minFee =
                    dialog.binding.openHouseLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterIdName>().getOrNull(0)?.id.toString()//open house date

                dialog.maxPrice =
                        //garage
                    dialog.binding.garageLabels.getSelectLabelDatas<com.garterel.android.model.MapFilterIdName>().getOrNull(0)?.id.toString()

                // Free-text inputs are read through EditTextUtils.getTrimmedText and stored as
                // text; the maintenance fee is not parsed into a number.
                dialog.description = EditTextUtils.getTrimmedText(dialog.binding.descriptionInput)
                dialog.maxFee = EditTextUtils.getTrimmedText(dialog.binding.maintenanceFeeInput)//max maintenance fee

                // Every field below is set on this polygon's filter, and the same polygon object
                // is what gets sent to the view model at the end.
                val currentWatchPolygon = dialog.saveWatchPolygon
                val currentFilter = currentWatchPolygon.filter

                currentFilter.basement = basementIds!!.toMutableList()//basement
                // For example, a selected bathroom label with id 3 gives minPrice "3", which
                // becomes bathroom_min 3. The value "null" fails toIntOrNull, so the elvis keeps
                // the old value.
                currentFilter.bathroom_min = dialog.minPrice.toIntOrNull() ?: currentFilter.bathroom_min//bathroom
                currentFilter.bedroom_range = bedroomIds!!.toMutableList()//bedroom
                currentFilter.description = dialog.description
                // Each range is stored as a two-element list in the order min then max.
                currentFilter.front_feet =
                    mutableListOf(dialog.saleSliderMin, dialog.saleSliderMax)//front feet
                currentFilter.garage_min = dialog.maxPrice.toIntOrNull() ?: currentFilter.garage_min//garage
                currentFilter.house_type = list//housetype
                currentFilter.list_type = selectedLabelIndexes//list type
                currentFilter.max_maintenance_fee = dialog.maxFee//max maintenance fee
                currentFilter.open_house_date = dialog.minFee.toIntOrNull() ?: currentFilter.open_house_date//open house date

                // Price comes straight from the slider's left and right values, with no lookup.
                val textMin = dialog.binding.priceSlider.priceLeft
                val textMax = dialog.binding.priceSlider.priceRight

                //price
                currentFilter.listing_price = mutableListOf(textMin, textMax)
                //house size
                currentFilter.square_footage =
                    mutableListOf(dialog.squareFeetMin, dialog.squareFeetMax)

                // The following lookup blocks run only when the dialog holds that filter table;
                // otherwise the field keeps its earlier value. A bound that FilterUtils cannot
                // resolve falls back to a fixed default.
                if (dialog.lotSizeFilters != null) {
                    val minFilter =
                        FilterUtils.getLotSizeFilter(dialog.buildingAgeMin)
                    val maxFilter =
                        FilterUtils.getLotSizeFilter(dialog.buildingAgeMax)
                    // Lot size takes its bounds from buildingAgeMin and buildingAgeMax, and a
                    // missing bound becomes 0.
                    currentFilter.lot_size =
                        mutableListOf(
                            minFilter?.value ?: 0,
                            maxFilter?.value ?: 0,
                        )
                }

                if (dialog.buildingAgeFilters != null) {
                    val minFilter =
                        FilterUtils.getBuildingAgeFilter(dialog.feeMin)
                    val maxFilter =
                        FilterUtils.getBuildingAgeFilter(dialog.feeMax)
                    // Building age takes its bounds from feeMin and feeMax; for example, an
                    // unresolved max gives a list ending in 0.
                    currentFilter.building_age =
                        mutableListOf(
                            minFilter?.value ?: 0,
                            maxFilter?.value ?: 0,
                        )
                }

                if (dialog.rentalYieldFilters != null) {
                    val minFilter =
                        FilterUtils.getRentalYieldFilter(dialog.rentalYieldMin)
                    val maxFilter =
                        FilterUtils.getRentalYieldFilter(dialog.rentalYieldMax)
                    // Rental yield defaults to 0.0 for an unresolved min and 0.1 for an unresolved
                    // max.
                    currentFilter.rental_yield =
                        mutableListOf(
                            minFilter?.value ?: 0.0,
                            maxFilter?.value ?: 0.1,
                        )
                }

                if (dialog.schoolScoreFilters != null) {
                    val minFilter =
                        FilterUtils.getSchoolScoreFilter(dialog.schoolScoreMin)
                    val maxFilter =
                        FilterUtils.getSchoolScoreFilter(dialog.schoolScoreMax)
                    // School score values are converted to Double. An unresolved max gives 10.0,
                    // so with both lookups failing the list is [0.0, 10.0].
                    currentFilter.school_score =
                        mutableListOf(
                            minFilter?.value?.toDouble() ?: 0.0,
                            maxFilter?.value?.toDouble() ?: 10.0,
                        )
                }

                // Without a callback the edited filter is not sent anywhere, yet the dialog is
                // still dismissed.
                dialog.watchedAreaCallback?.let {
                    val activity =
                        it.activity
                    // The area name is taken from the polygon's description before the polygon is
                    // handed to updateWatchPolygon.
                    activity.areaName = currentWatchPolygon.description
                    activity.watchedViewModel.updateWatchPolygon(currentWatchPolygon)
                }
                dialog.dismissSafely()
            }

            else -> {
                val dialog = target as SaveFiltersDialog
                AnalyticsTracker.logEvent("saved_filters_save_click")
                val newFilterName =
                    EditTextUtils.getTrimmedText(dialog.binding.input)
                // TextUtils.isEmpty is true for both null and a zero-length name.
                if (TextUtils.isEmpty(newFilterName)) {
                    // Show the message as a toast unless it is empty
                    val message = "Filter name required"
                    if (message != "") {
                        val toastParams = ToastMessage()
                        toastParams.text = message
                        Toaster.show(toastParams)
                    }
                } else {
                    // The callback receives the name as it came back from getTrimmedText, and the
                    // dialog closes only on this path.
                    dialog.cb?.onSuccess(newFilterName)
                    dialog.dismissSafely()
                }
            }
        }
    }
}
