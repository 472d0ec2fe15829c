package com.garterel.android.ui.map

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import app.binding.MapBinding
import com.garterel.android.R
import com.garterel.android.model.MapFilter
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.LocationUtils
import com.garterel.android.utils.MapState
import com.garterel.android.views.HsAlertDialog
import com.tencent.mmkv.MMKV
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    lateinit var mapViewModel: MapViewModel
    lateinit var mapHelper: MapHelper
    private lateinit var binding: MapBinding
    private var mapFilter: MapFilter? = null

    private var forSaleOrLeaseSelected = false
    private var isLoading = false       //sold、leased
    private var delistedSelected = false

    private var isForSale: Boolean = false

    private var selectedInfo: MapMarkerInfo? = null
    private var loginFragment: LoginFragment? = null

    lateinit var mapLibreMap: MapLibreMap
    var isMapReady: Boolean = false
    private var mapReady: Boolean = false

    fun updateLocation(location: android.location.Location?) {
        if (location != null) {
            // The coordinate is sent to the profile only when a login name is stored.
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("login_name"))) {
                mapViewModel.updateProfileCoordinate(
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            }
        }

        // Map Canada bounds
        val SW = LatLng(65.0, -50.0)
        val NE = LatLng(40.0, -137.0)
        var latLng = LatLng(43.955259, -79.346008)
        // A missing province falls back to ON. A province other than ON, BC or AB keeps the ON
        // coordinate set just above.
        var province = MMKV.defaultMMKV().decodeString("province")
        if (province == null) {
            province = "ON"
        }
        if ("ON".equals(province)) {
            latLng = LatLng(43.955259, -79.346008) //ON
        } else if ("BC".equals(province)) {
            latLng = LatLng(49.246292, -123.116226) //BC
        } else if ("AB".equals(province)) {
            latLng = LatLng(51.045005, -114.072129) //AB
        }
        // A fix outside the bounds recenters on the province default at zoom 7 and returns, so the
        // zoom-14 step and the location component are skipped.
        if (location != null && !MapState.isInBounds(
                LatLng(
                    location.latitude,
                    location.longitude
                ), SW, NE
            )
        ) {
            val position =
                CameraPosition.Builder().target(LatLng(latLng.latitude, latLng.longitude))
                    .zoom(7.0).build()
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            return
        }

        // Both ready flags must be set. The position sets only a zoom of 14 and no target.
        if (location != null && isMapReady && mapReady) {
            val position = CameraPosition.Builder().zoom(14.0).build()
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
            mapHelper.enableLocationComponent(mapLibreMap)
        }
    }

    /**
     * Every button is first reset to unselected, then reselected from filterTags. Codes 1, 3 and 5
     * go to listTypes when isForSale is set, and 2, 4 and 6 otherwise. This method only adds to
     * listTypes and never removes, and the contains checks keep codes unique.
     */
    private fun updateFilterButtons() {
        binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left)
        binding.tvForSale.setTextColor(resources.getColor(R.color.color_gray_dark))
        // tvSold takes the middle-segment drawable only when the filter offers a delisted option,
        // and a separate drawable otherwise.
        if (mapFilter != null && mapFilter!!.hasDeListed()) {
            binding.tvSold.setBackgroundResource(R.drawable.shape_map_center)
        } else {
            binding.tvSold.setBackgroundResource(R.drawable.shape_map_filter_only_sold)
        }

        binding.tvSold.setTextColor(resources.getColor(R.color.color_gray_dark))
        binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right)
        binding.tvDelisted.setTextColor(resources.getColor(R.color.color_gray_dark))

        if (filterTags?.contains("for-sale") == true || filterTags?.contains("for-lease") == true) {
            forSaleOrLeaseSelected = true
        } else {
            forSaleOrLeaseSelected = false
        }

        if (filterTags?.contains("for-sale") == true || filterTags?.contains("for-lease") == true) {
            if (forSaleOrLeaseSelected) {
                binding.tvForSale.setBackgroundResource(R.drawable.shape_map_left_selected)
                binding.tvForSale.setTextColor(resources.getColor(R.color.color_white))
                if (isForSale) {
                    if (!listTypes.contains("1")) {
                        listTypes.add("1")
                    }
                } else {
                    if (!listTypes.contains("2")) {
                        listTypes.add("2")
                    }
                }
            }
        }
        if (filterTags?.contains("sold") == true || filterTags?.contains("leased") == true) {
            isLoading = true
        } else {
            isLoading = false
        }
        if (isLoading) {

            if (mapFilter != null && mapFilter!!.hasDeListed()) {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_center_selected)
            } else {
                binding.tvSold.setBackgroundResource(R.drawable.shape_map_filter_only_sold_selected)
            }

            binding.tvSold.setTextColor(resources.getColor(R.color.color_white))
            if (isForSale) {
                if (!listTypes.contains("3")) {
                    listTypes.add("3")
                }
            } else {
                if (!listTypes.contains("4")) {
                    listTypes.add("4")
                }
            }
        }

        if (filterTags?.contains("de-listed-5") == true || filterTags?.contains("de-listed-6") == true) {
            delistedSelected = true
        } else {
            delistedSelected = false
        }

        if (delistedSelected) {
            binding.tvDelisted.setBackgroundResource(R.drawable.shape_map_right_selected)
            binding.tvDelisted.setTextColor(resources.getColor(R.color.color_white))
            // The early returns only skip a duplicate add, because this is the last step.
            if (isForSale) {
                if (listTypes.contains("5")) {
                    return
                }
                listTypes.add("5")
            } else {
                if (listTypes.contains("6")) {
                    return
                }
                listTypes.add("6")
            }
        }

    }

    @SuppressLint("MissingPermission")
    private fun checkLocationPermission() {
        try {
            // With location mode off, the dialog is shown and the method returns without starting
            // updates or calling updateLocation.
            if (!LocationUtils.isLocationModeOn(this)) { // 定位未开启,提示跳转到开启定位界面
                val dialog = HsAlertDialog(
                    this@MapActivity,
                    "Location Permission Required",
                    "Please enable location permissions in settings.",
                    "Cancel",
                    "Settings", object : HsAlertDialog.ConfirmCallback {
                        override fun onSuccess() {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivityForResult(
                                intent,
                                0
                            )
                        }
                    }, true)
                dialog.show()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateLocation(null)
            return
        }

        try {
            // The last network fix, if any, is applied at once so the camera can move before the
            // first live update arrives.
            val network = LocationUtils.getLastNetworkLocation(this)
            if (network != null) {
                updateLocation(network)
            }
            LocationUtils.startLocationUpdates(this, MapLocationListener(this))
            collectUserLocation()
        } catch (e: Exception) {
            e.printStackTrace()
            updateLocation(null)
        }
    }

    private fun updateMunicipalityVisibility() {
        // percentage of tvChangeMap that is currently visible
        var recyclerVisible = 0
        val recyclerView = binding.tvChangeMap
        val rect = Rect()
        if (recyclerView.getLocalVisibleRect(rect)) {
            val h = recyclerView.height
            when {
                rect.top > 0 -> {
                    // Only the lower part is on screen. With h = 200 and top = 50, this gives (200
                    // - 50) * 100 / 200 = 75.
                    recyclerVisible = (h - rect.top) * 100 / h
                }
                // Only the upper part is on screen. With h = 200 and bottom = 80, this gives 40.
                rect.bottom > 0 && rect.bottom < h -> recyclerVisible = rect.bottom * 100 / h
                else -> recyclerVisible = 100
            }
        }

        val filterRecyclerView = binding.rvMunicipalities
        val p = Point()
        windowManager.defaultDisplay.getSize(p)
        val screen = Rect(0, 0, p.x, p.y)
        val loc = IntArray(2)
        val density = Resources.getSystem().displayMetrics.density
        val offset = (0 * density + 0.5f).toInt()
        loc[1] += offset
        filterRecyclerView.getLocationInWindow(loc)
        // The tag holds the view's window y position after getLocationInWindow fills loc.
        filterRecyclerView.tag = loc[1]
        val visible = filterRecyclerView.getLocalVisibleRect(screen)

        // The float view is hidden when tvChangeMap is fully visible or any part of
        // rvMunicipalities is on screen, and shown otherwise.
        if (recyclerVisible == 100) {
            binding.changeMapFloatView.visibility = View.GONE
            return
        } else if (visible) {
            binding.changeMapFloatView.visibility = View.GONE
            return
        }
        binding.changeMapFloatView.visibility = View.VISIBLE
    }


    /**
     * listTypes and filterTags are cleared, then only the first matching code becomes a tag, in
     * the order 1 to 6. Odd codes are read from list_type and even codes from rent_list_type.
     */
    private fun applyDefaultFilter() {
        if (mapFilter == null) return

        listTypes.clear()
        filterTags?.clear()

        if (mapFilter!!.default_filter.list_type.contains("1")) {
            filterTags?.add("for-sale")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("2")) {
            filterTags?.add("for-lease")
        } else if (mapFilter!!.default_filter.list_type.contains("3")) {
            filterTags?.add("sold")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("4")) {
            filterTags?.add("leased")
        } else if (mapFilter!!.default_filter.list_type.contains("5")) {
            filterTags?.add("de-listed-5")
        } else if (mapFilter!!.default_filter.rent_list_type.contains("6")) {
            filterTags?.add("de-listed-6")
        }

    }

    private var listTypeFilter: Int = 1


    private val listTypes: ArrayList<String> = ArrayList()

    private var featurePageIndex: Int = 1

    private var currentTab: Int = 1

    private var filterTags: ArrayList<String>? = ArrayList()

    private fun showLoginFragment(reLogin :String?) {
        AnalyticsTracker.EventLogger.logEvent2("login_button_click")
        // One LoginFragment instance is reused across calls.
        if (loginFragment == null) {
            loginFragment = LoginFragment()
        }
        // Returns if the fragment is already added, so the dialog is never shown twice.
        if (loginFragment != null && loginFragment!!.isAdded) {
            return
        }
        val bundle = Bundle()
        // reLogin may be null and is passed through unchanged.
        bundle.putString("reLogin", reLogin)
        loginFragment?.setArguments(bundle)
        loginFragment?.showDialog(supportFragmentManager, "")
    }

}
