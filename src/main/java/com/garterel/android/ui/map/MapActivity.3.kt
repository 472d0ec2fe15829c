package com.garterel.android.ui.map

import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.HsAlertDialog
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import org.maplibre.android.annotations.Marker
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import v6.Logger

// This file shows part of the MapActivity class: its map state and the handling of a tap on a map marker.
// Members of the class that this part uses and that are declared elsewhere in the class:
// suspend fun updateMarker(marker: Marker?, listingInfo: MapMarkerInfo?, schoolInfo: SchoolInfo?, nearbyInfo: MapMarkerInfo?, featureInfo: MapMarkerInfo?)
// fun markersOverlap(marker: Marker, marker1: Marker): Boolean
// fun loadListingPreviews(z: Boolean)
class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    private lateinit var mapHelper: MapHelper
    private lateinit var mapViewModel: MapViewModel
    private var selectedInfo: MapMarkerInfo? = null//点击的markerInfo
    private var selectedSchool: SchoolInfo? = null//点击的学校markerInfo
    private var pendingInfo: MapMarkerInfo? = null
    private var focusedMarkerInfo: MapMarkerInfo? = null
    private var focusedMarker: Marker? = null//上一次点击的marker
    private var mapView: MapView? = null
    private lateinit var mapLibreMap: MapLibreMap
    /**
     * Despite its name, this holds the id of the marker last chosen from an overlapping group, so
     * a repeat tap can switch to a different one.
     */
    private var lastRequestTime: Long = 0

    private var hoverMarker: Marker? = null
    private var propertyTypeSelector: MapSettingsDialog? = null
    private var zoomLevel = 0.0
    private var selectedIds: List<String> = ArrayList()
    /**
     * The marker maps below are keyed by map marker id, so one tapped id can be looked up in each
     * of them.
     */
    private val listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()//Listing列表数据
    private val cachedNearbyMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()//Nearby类型的Listing列表数据
    private val clusterMarkerInfos = ConcurrentHashMap<Long, MapMarkerInfo>()//聚合icon的数据
    private val markerTitles = ConcurrentHashMap<Long, String>()//icon后面文案
    private val schoolMarkers = ConcurrentHashMap<Long, SchoolInfo>()//学校列表数据
    private var currentPage = 1

    private suspend fun handleMarkerOnclick(marker: Marker): Boolean {
        mapLibreMap.projection.toScreenLocation(marker.position)
        val listingMarkers = listingMarkers
        val clusterMarkerInfos = clusterMarkerInfos
        // Cluster entries are added last, so on a shared id the cluster info replaces the listing
        // info in this merged view.
        val markerMap = HashMap<Long, MapMarkerInfo>().apply {
            putAll(listingMarkers)
            putAll(clusterMarkerInfos)
        }

        val overlyingMarkers = mutableListOf<Marker>()

        // 遍历所有 Listing Marker，判断是否有重叠的 Marker
        markerMap.forEach { (_, markerInfo) ->
            markerInfo.localMarker?.let { listingMarker ->
                if (markersOverlap(marker, listingMarker)) {
                    overlyingMarkers.add(listingMarker)
                }
            }
        }

        // This is true only when some overlap was found and the tapped marker's own id is a
        // cluster key; the list items themselves are not inspected.
        val featureMarkerInfoMapCheck = overlyingMarkers.any {
            clusterMarkerInfos[marker.id] != null
        }
        // 打印
        overlyingMarkers.forEach {
            if (clusterMarkerInfos[marker.id] != null) {
                Logger.d("featureMarkerInfoMap found . ID: ${it.id}")
            }
        }
        Logger.d("寻找有几个marker挨着很近？ ${overlyingMarkers.size}, detectedFeatureMarker: $featureMarkerInfoMapCheck")

        var targetMarker = marker // 默认targetMarker 为选中的marker
        var targetSideMarker: Marker? = null
        if (featureMarkerInfoMapCheck) {
            val roundedZoom = mapHelper.getRoundedZoom(mapLibreMap)
            // 如果重叠的 Marker 超过2个，则移动镜头
            if (overlyingMarkers.size > 2) {
                // One level in, kept to one decimal, e.g. rounded zoom 12.3 becomes 13.3.
                val newZoom = BigDecimal(roundedZoom + 1).setScale(1, RoundingMode.HALF_UP).toDouble()
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(marker.position))
                        .zoom(newZoom)
                        .build()
                )
                mapLibreMap.moveCamera(cameraUpdate)
                return false
            }

            var overlyingMarkerCheck = false
            // 如果 targetMarker = 点击的甲， 那targetSideMarker = 乙。(转换为 targetMarker = 乙, targetSideMarker = 甲)
            // 再点击targetSideMarker(乙)，转换为 targetMarker = 甲，targetSideMarker = 乙
            //本质还是两个marker切换选中态， 只是顶层的zIndex控制
            markerMap.forEach { (_, markerInfo) ->
                markerInfo.localMarker?.let { listingMarker ->
                    if (markersOverlap(targetMarker, listingMarker)) {
                        // The first overlapping marker that differs from the last pick becomes the
                        // target. Every later overlap, including a repeat of the last pick,
                        // becomes the side marker. Repeated taps on a pair therefore alternate
                        // between the two.
                        if (lastRequestTime != listingMarker.id && !overlyingMarkerCheck) { //不是最后一个，
                            lastRequestTime = listingMarker.id
                            targetMarker = listingMarker
                            overlyingMarkerCheck = true
                        } else {
                            targetSideMarker = listingMarker
                        }
                        // 示例日志，输出targetMarker和targetSideMarker的信息
                        Logger.d("Marker overlap detected. Switching to marker with ID: ${targetMarker.id}, Position: ${targetMarker.position}, targetSideMarker: ${targetSideMarker?.id}")
                    }
                }
            }
        }

        // A tap on the hover marker only shows the website tip and returns before any selection
        // state changes.
        if(hoverMarker?.id == targetMarker.id) {
            AnalyticsTracker.logger.logEvent2("rae_unavailable_marker_click")
            AnalyticsTracker.logger.logEvent2("popup_show", eventParams = "rae_unavailable_tip")
            val onSuccess = OpenWebsiteOnSuccess(this)

            val dialog = HsAlertDialog(
                context = this@MapActivity,
                title = "",
                alertText = "Edmonton sold data available on desktop/mobile website \nhttps://homes.example",
                cancelText = "Cancel",
                confirmText = "Open Browser",
                onSuccess = onSuccess,
                isBackgroundTransparent = true
            )

            dialog.setOnCancelListener(RaeTipCancelListener())
            dialog.setHsCallback(MapPlaceholder())
            dialog.setCancelable(true)
            dialog.show()
            return true
        }
        Logger.d("targetMarker: ${targetMarker.id}, targetSideMarker: ${targetSideMarker?.id}, lastClickMarker: ${focusedMarker?.id}")
        AnalyticsTracker.logger.logEvent2("marker_click")



        // The same id is looked up in every map. Each match below runs its own handler, and the
        // last one run sets selectedIds.
        val markerInfo: MapMarkerInfo? = listingMarkers[targetMarker.id]
        val schoolMarker: SchoolInfo? = schoolMarkers[targetMarker.id]
        val targetNearbyMarker: MapMarkerInfo? = cachedNearbyMarkers[targetMarker.id]
        val targetFeatureMarker: MapMarkerInfo? = clusterMarkerInfos[targetMarker.id]
        markerTitles[targetMarker.id]?.let { title ->
            selectedIds = arrayListOf(title)
            loadListingPreviews(false)
        }
        schoolMarker?.let { school ->
            mapHelper.updateSchoolMarker(school, targetMarker, false)
            mapViewModel.getSearchSchoolDetails(school.id)
        }//学校数据
        targetNearbyMarker?.let { info ->
            mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.NEARBY_SOLD)
            selectedIds = info.ids
            loadListingPreviews(false)
        }//附近已售数据
        targetFeatureMarker?.let { info ->
            if ("feature" == info.marker) {
                mapHelper.updateFeatureMarker(info, targetMarker,false)
                selectedIds = info.ids
                loadListingPreviews(false)
            }
        }//聚合icon
        markerInfo?.let { info ->
            val currentZoom = mapHelper.getRoundedZoom(mapLibreMap)
            // 数量较多且缩放级别不够时，先放大地图
            if (info.count > 25 && currentZoom < 17) {
                val stepSize = when {
                    currentZoom < 10 -> 3
                    currentZoom <= 14 -> 2
                    else -> 1
                }
                val newZoom = BigDecimal(currentZoom + stepSize).setScale(1, RoundingMode.HALF_UP).toDouble()

                val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(info.location.lat, info.location.lon))
                        .zoom(newZoom)
                        .build()
                )
                mapLibreMap.animateCamera(cameraUpdate, 100)
                // Returns before the previous marker is restored or focusedMarker is updated, so
                // the next real selection still restores the old one.
                return false
            }
            Logger.i( "markerInfo: $info")
            when (info.marker) {
                "sold" -> mapHelper.processMarker(info, targetMarker, false, MapHelper.MarkerType.SOLD)
                "de-listed" -> mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.DELISTED)
                "active" -> mapHelper.processMarker(info, targetMarker,false,  MapHelper.MarkerType.SALE)
                "normal" -> mapHelper.updateGroupMarker(info, targetMarker,false)
                "feature" -> {
                    mapHelper.updateFeatureMarker(info, targetMarker,false)
                }
            }
            selectedIds = info.ids
            loadListingPreviews(false)
        }

        // The side marker of an overlapping pair is redrawn from its own map entries.
        targetSideMarker?.let { marker ->
            val targetMarkerInfo = listingMarkers[marker.id]
            val targetSchoolMarker = schoolMarkers[marker.id]
            val targetNearbyMarker = cachedNearbyMarkers[marker.id]
            val targetFeatureMarker = clusterMarkerInfos[marker.id]
            updateMarker(marker, targetMarkerInfo, targetSchoolMarker, targetNearbyMarker, targetFeatureMarker)
        }

        // The old focus is redrawn only when it is neither the new target nor the side marker.
        // Otherwise the redraw would overwrite the state just applied above.
        if (targetSideMarker?.id != focusedMarker?.id  && targetMarker.id != focusedMarker?.id) {
            updateMarker(focusedMarker, selectedInfo, selectedSchool, pendingInfo, focusedMarkerInfo)
        }
        // These fields are saved so the next tap can pass them to updateMarker and restore this
        // marker.
        focusedMarker = targetMarker      // 上一次点击的marker
        selectedInfo = markerInfo         //  上一次点击的listing Marker数据
        selectedSchool = schoolMarker     //  上一次点击的学校 Marker数据
        pendingInfo = targetNearbyMarker  //  上一次点击的cache Marker数据
        focusedMarkerInfo = targetFeatureMarker             // 上一次点击的feature Marker数据
        return true
    }

}
