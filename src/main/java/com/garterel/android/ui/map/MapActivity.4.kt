package com.garterel.android.ui.map

import android.view.View
import app.binding.MapBinding
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.MapSearchSchool
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import java.util.concurrent.ConcurrentHashMap
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap

class MapActivity : BaseMapActivity(),
    LoginFragment.LoginCallback {
    private lateinit var binding: MapBinding
    private lateinit var mapHelper: MapHelper
    private lateinit var mapLibreMap: MapLibreMap
    private var isMapReady = false
    private var isRequestPending = false

    private var zoomLevel = 0.0
    private var centerLongitude = 0.0
    val listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()
    private val cachedNearbyMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()
    private val markerTitles = ConcurrentHashMap<Long, String>()
    private val schoolMarkers = ConcurrentHashMap<Long, SchoolInfo>()

    /**
     * Diffs the nearby list against cachedNearbyMarkers, which is keyed by map marker id. Cached
     * entries missing from the new list are removed, and new "sold" entries get a marker.
     */
    private suspend fun handleNearByList(mapList: MapList) {
        val currentMarkers = cachedNearbyMarkers
        val removeList = mutableListOf<org.maplibre.android.annotations.Marker>()
        val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)
        //移除
        currentMarkers.forEach { (k, v) ->
            var isNeed = false
            mapList.list.forEach { markerInfo ->
                markerInfo.nearZoom = currentZoom
                if (v == markerInfo) {
                    isNeed = true
                }
            }
            if (!isNeed)
                // Cached entries without a localMarker are never queued, so they stay in the
                // cache.
                v.localMarker?.let { removeList.add(it) }
        }
        // Ids are collected during the scan and removed afterwards, so the cache is not changed
        // while it is being iterated.
        removeList.forEach {
            currentMarkers.remove(it.id)
        }
        mapLibreMap.removeAnnotations(removeList)
        //添加
        mapList.list.forEach { markerInfo ->
            markerInfo.nearZoom = currentZoom
            var isExist = false
            //nearByMarkers缓存
            currentMarkers.forEach { (_, v) ->
                if (v == markerInfo) {
                    isExist = true
                }
            }
            //其他地方旳缓存
            isExist = isExist || mapHelper.isMarkerTracked(markerTitles, markerInfo)

            // Items already in this cache or tracked in markerTitles are skipped, so a listing is
            // not drawn twice. Only "sold" items get a nearby marker; other statuses are ignored.
            if (!isExist) {
                if ("sold" == markerInfo.marker) {
                    mapHelper.processMarker(
                        markerInfo,
                        null,
                        false,
                        MapHelper.MarkerType.NEARBY_SOLD
                    )?.let {
                        markerInfo.localMarker = it
                        // Keyed by the id of the marker just created. When processMarker returns
                        // null, nothing is cached.
                        currentMarkers[markerInfo.localMarker!!.id] = markerInfo
                    }
                }
            }
        }
        hideLoadingIndicator()
    }

    /**
     * Same diff as handleNearByList, but with no zoom stamping, and every new school gets a
     * marker.
     */
    private suspend fun handleSchoolMarks(mapList: MapSearchSchool) {
        val currentMarkers = schoolMarkers
        val removeList = mutableListOf<org.maplibre.android.annotations.Marker>()
        //移除掉
        currentMarkers.forEach { (k, v) ->
            var isNeed = false
            mapList.list.forEach { markerInfo ->
                if (v == markerInfo) {
                    isNeed = true
                }
            }
            if (!isNeed)
                v.localMarker?.let { removeList.add(it) }
        }
        removeList.forEach {
            currentMarkers.remove(it.id)
        }
        mapLibreMap.removeAnnotations(removeList)
        //添加
        mapList.list.forEach { markerInfo ->
            var isExist = false
            //schoolMarkers缓存
            schoolMarkers.forEach { (_, v) ->
                if (v == markerInfo) {
                    isExist = true
                }
            }
            if (!isExist) {
                mapHelper.addSchoolMarker(
                    markerInfo
                )?.let {
                    markerInfo.localMarker = it
                    currentMarkers[markerInfo.localMarker!!.id] = markerInfo
                }
            }
        }
    }


    private fun hideLoadingIndicator() {
        binding.loadingView.visibility = View.GONE
    }

    private var lastRequestTime = 0L
    private var selectedInfo : MapMarkerInfo? = null
    private var pendingInfo : MapMarkerInfo? = null
    private var focusedMarker: Marker? = null

    private suspend fun reloadListingMarkers() {
        listingMarkers.values.forEach { info ->
            info.localMarker?.let { marker ->
                val isSelected = focusedMarker?.let { marker.id == it.id } == true

                // Statuses other than these three leave the marker unchanged.
                when (info.marker) {
                    "active" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.SALE
                        )
                    }

                    "sold" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.SOLD
                        )
                    }

                    "de-listed" -> {
                        mapHelper.processMarker(
                            info,
                            marker,
                            !isSelected,
                            MapHelper.MarkerType.DELISTED
                        )
                    }
                }
            }
        }
    }
}
