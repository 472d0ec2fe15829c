package com.garterel.android.ui.map

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.gms.measurement.internal.p9
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapFiltersView
import com.garterel.android.ui.watcharea.WatchedAreaSuccessDialog
import app.binding.MapBinding
import org.maplibre.android.annotations.Marker
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.MapLibreMap

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {
    lateinit var binding: MapBinding
    lateinit var mapHelper: MapHelper
    var filtersView: MapFiltersView? = null
    var mapView: MapView? = null
    var mapLibreMap: MapLibreMap? = null
    var mapReady = false
    var selectedIds: List<String> = ArrayList()
    val listTypes = ArrayList<String>()
    var currentPage = 1

    // Shows the filter badge only while some filter differs from its default value.
    fun updateFilterBadge() {
        filtersView?.let { view ->
            val defaultFilters = view.currentFilter
            // A missing current filter counts as all-default, so the badge stays hidden.
            val isDefault = if (defaultFilters == null) {
                true
            } else {
                val d = defaultFilters.default_filter
                // Lot size and building age count only while enabled; a disabled range counts as
                // default. When enabled, the range must be non-null, because !! throws otherwise.
                val lotSizeDefault = if (view.isLotSizeEnabled) {
                    val r = view.getLotSizeRange()!!
                    r[0] == d.lot_size_min && r[1] == d.lot_size_max
                } else true
                val buildingAgeDefault = if (view.isBuildingAgeEnabled) {
                    val r = view.getBuildingAgeRange()!!
                    r[0] == d.building_age_min && r[1] == d.building_age_max
                } else true
                // The price range is compared with the sale or the rent defaults depending on
                // isForSale. toInt() truncates, so 499999.9 matches 499999.
                val priceCheck = if (view.isForSale) {
                    val range = view.getPriceRange()
                    range[0].toInt() == d.price_sale_min.toInt() && range[1].toInt() == d.price_sale_max.toInt()
                } else {
                    val range = view.getPriceRange()
                    range[0].toInt() == d.price_rent_min.toInt() && range[1].toInt() == d.price_rent_max.toInt()
                }
                // A null rental-yield range counts as default. An unparseable value falls back to
                // 0.0 (min) or 0.1 (max) on both sides, so "abc" against a default of "0" compares
                // equal.
                val rentalYieldDefault = view.getRentalYieldRange()?.let { r ->
                    try {
                        val min = r[0].toDoubleOrNull() ?: 0.0
                        val max = r[1].toDoubleOrNull() ?: 0.1
                        val dMin = d.rental_yield_min.toDoubleOrNull() ?: 0.0
                        val dMax = d.rental_yield_max.toDoubleOrNull() ?: 0.1
                        min == dMin && max == dMax
                    } catch (e: Exception) {
                        r[0] == d.rental_yield_min && r[1] == d.rental_yield_max
                    }
                } ?: true
                val schoolScoreDefault = view.getSchoolScoreRange()?.let { r ->
                    try {
                        // The same rule applies with integer fallbacks 0 and 10.
                        // toIntOrNull("8.5") is null, so a min of "8.5" compares equal to a
                        // default of "0".
                        val min = r[0].toIntOrNull() ?: 0
                        val max = r[1].toIntOrNull() ?: 10
                        val dMin = d.school_score_min.toIntOrNull() ?: 0
                        val dMax = d.school_score_max.toIntOrNull() ?: 10
                        min == dMin && max == dMax
                    } catch (e: Exception) {
                        r[0] == d.school_score_min && r[1] == d.school_score_max
                    }
                } ?: true
                // containsAll in both directions tests set equality, ignoring order and
                // duplicates: [1, 2, 2] matches [2, 1].
                view.getSelectedBedrooms().containsAll(d.bedroom) && d.bedroom.containsAll(view.getSelectedBedrooms()) &&
                view.getSelectedBasements().containsAll(d.basement) && d.basement.containsAll(view.getSelectedBasements()) &&
                view.getSelectedBathroom() == d.bathroom &&
                view.getSelectedGarage() == d.garage &&
                view.getSelectedOpenHouseDate() == d.open_house_date &&
                view.getSeekBarManager().description == d.description &&
                view.getSeekBarManager().maxMaintenanceFee == d.max_maintenance_fee &&
                view.getFrontageRange()[0].toInt() == d.lot_front_feet_min.toInt() && view.getFrontageRange()[1].toInt() == d.lot_front_feet_max.toInt() &&
                view.getSquareFootageRange()[0].toInt() == d.square_footage_min.toInt() && view.getSquareFootageRange()[1].toInt() == d.square_footage_max.toInt() &&
                view.getSelectedListingTypes().containsAll(d.listing_type) && d.listing_type.containsAll(view.getSelectedListingTypes()) &&
                priceCheck && lotSizeDefault && buildingAgeDefault &&
                rentalYieldDefault && schoolScoreDefault
            }
            binding.filterBadge.visibility = if (isDefault) View.GONE else View.VISIBLE
        }
    }

    suspend fun updateMarker(
        marker: Marker?,
        markerData: MapMarkerInfo?,
        schoolData: SchoolInfo?,
        nearbySoldData: MapMarkerInfo?,
        featureData: MapMarkerInfo?
    ) {
        // Without a marker there is nothing to redraw.
        if (marker == null) {
            return
        }

        // Each non-null source redraws the same marker with forceRemove = true, in order: school,
        // nearby sold, feature, then markerData.
        if (schoolData != null) {
            mapHelper.updateSchoolMarker(schoolData, marker, forceRemove = true)
        }

        if (nearbySoldData != null) {
            mapHelper.processMarker(nearbySoldData, marker, forceRemove = true, markerType = MapHelper.MarkerType.NEARBY_SOLD)
        }

        // Feature data is applied only when its marker field is "feature".
        if (featureData != null && "feature" == featureData.marker) {
            mapHelper.updateFeatureMarker(featureData, marker, forceRemove = true)
        }

        markerData?.let {
            // Any other marker value, including "feature", leaves the marker unchanged here.
            when (it.marker) {
                "sold" -> {
                    mapHelper.processMarker(it, marker, forceRemove = true, markerType = MapHelper.MarkerType.SOLD)
                }
                "de-listed" -> {
                    mapHelper.processMarker(it, marker, forceRemove = true, markerType = MapHelper.MarkerType.DELISTED)
                }
                "active" -> {
                    mapHelper.processMarker(it, marker, forceRemove = true, markerType = MapHelper.MarkerType.SALE)
                }
                "normal" -> {
                    mapHelper.updateGroupMarker(it, marker, forceRemove = true)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A watched area came back: show it in the watch-area dialog.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            val watchedAreaName = data.getStringExtra("watchedAreaName")
            // Missing coordinates or zoom default to 0.0.
            val centerLat = data.getDoubleExtra("centerLat", 0.0)
            val centerLng = data.getDoubleExtra("centerLng", 0.0)
            val cameraZoom = data.getDoubleExtra("cameraZoom", 0.0)
            val polygonPath = data.getStringExtra("polygonPath")
            val centerLatLng = LatLng(centerLat, centerLng)
            val arguments = Bundle().apply {
                putString("watchedAreaName", watchedAreaName)
                putParcelable("centerLatLng", centerLatLng)
                putDouble("cameraZoom", cameraZoom)
                putString("polygonPath", polygonPath)
            }

            val dialog = WatchedAreaSuccessDialog().apply {
                this.arguments = arguments
            }

            dialog.show(supportFragmentManager, "")
            // show() commits its transaction asynchronously, so helper is already set when the
            // dialog's lifecycle callbacks run later on the main thread.
            dialog.helper = p9(this@MapActivity)
        }
    }
}
