package com.garterel.android.ui.map

import android.text.TextUtils
import android.view.View
import app.binding.MapBinding
import com.garterel.android.model.MapList
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.helper.MapHelper
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.views.DropdownPopup
import org.maplibre.android.annotations.Marker
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import logging.Logger2
import java.util.concurrent.ConcurrentHashMap

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {

    private lateinit var binding: MapBinding

    companion object {
        /**
         * Syncs the listing markers on the map with a fresh list of results, updates the
         * alert banner and the no-listing hint, and places each new marker by its status.
         */
        suspend fun handleMapListing(activity: MapActivity, mapList: MapList) {
            val localListingMarkers = activity.listingMarkers
            if (TextUtils.isEmpty(mapList.alert_message)) {
                activity.binding.alertLayout.visibility = View.GONE
            } else {
                activity.binding.tvAlertMessage.text = mapList.alert_message

                // Only alert_steps == 1 offers the adjust-filters link; any other value hides it.
                if (mapList.alert_steps == 1) {
                    AnalyticsTracker.logEvent("hint_displayed", "map_filters_no_listing")
                    activity.binding.tvAdjustFilters.visibility = View.VISIBLE
                    activity.binding.tvAdjustFilters.setOnClickListener(NoListingClickListener(activity))
                } else {
                    AnalyticsTracker.logEvent("hint_displayed", "map_no_listing")
                    activity.binding.tvAdjustFilters.visibility = View.GONE
                }
                activity.binding.alertLayout.visibility = View.VISIBLE
            }

            // check and remove from map
            val needRemove = mutableListOf<Marker>()
            for ((_, value) in localListingMarkers) {
                var find = false
                for (listing in mapList.list) {
                    if (value == listing) {
                        find = true
                        break
                    }
                }
                if (!find) {
                    // Only entries that hold a map marker are collected. Removal is keyed by
                    // marker id, so an entry without one stays in the map.
                    value.localMarker?.let { needRemove.add(it) }
                }
            }

            // Removal runs after the scan, but the map is a ConcurrentHashMap, whose iteration
            // tolerates edits. The add pass below then compares only against listings that
            // survived.
            needRemove.forEach {
                localListingMarkers.remove(it.id)
            }
            activity.mapLibreMap.removeAnnotations(needRemove)

            val startTime = System.currentTimeMillis()
            val lastZoomInteger = activity.mapHelper.getRoundedZoom(activity.mapLibreMap)
            for (listing in mapList.list) {
                var find = false
                for (item in localListingMarkers.entries) {
                    if (item.value == listing) {
                        find = true
                        break
                    }
                }
                if (!find) {
                    // A listing absent from the local markers can still be tracked through the
                    // marker titles. It counts as found so no duplicate marker is drawn.
                    find = activity.mapHelper.isMarkerTracked(activity.markerTitles, listing)
                }
                if (!find) {
                    // not found, so need to add
                    val marker: Marker? = when {
                        listing.marker == "sold" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.SOLD
                            )
                        }
                        listing.marker == "de-listed" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.DELISTED
                            )
                        }
                        listing.marker == "active" -> {
                            activity.mapHelper.processMarker(
                                listing, null, false, MapHelper.MarkerType.SALE
                            )
                        }
                        listing.marker == "normal" -> {
                            val oldRange = activity.mapHelper.zoomRange(lastZoomInteger)
                            val newRange = activity.mapHelper.zoomRange(mapList.requestZoom)
                            // Cluster markers are added only when either zoom range starts at 0.0
                            // or the map's current rounded zoom and the response's request zoom
                            // fall in the same range. Otherwise the result is skipped and nothing
                            // is stored.
                            if (oldRange.first == 0.0 || newRange.first == 0.0 || oldRange == newRange) {
                                activity.mapHelper.addClusterMarker(listing)
                            } else {
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }

                    // A null marker comes from an unknown status or a skipped cluster. It is never
                    // recorded, so the same listing is tried again on the next result.
                    if (marker != null) {
                        listing.localMarker = marker
                        localListingMarkers[marker.id] = listing
                    }
                }
            }

            Logger2.log("function cast time is " + (System.currentTimeMillis() - startTime))

            activity.binding.loadingView.visibility = View.GONE
        }
    }

    private lateinit var mapHelper: MapHelper
    private var selectedInfo: MapMarkerInfo? = null
    private var pendingInfo: MapMarkerInfo? = null
    private var focusedMarkerInfo: MapMarkerInfo? = null
    private var tempMarker: Marker? = null
    private var mapView: MapView? = null
    private lateinit var mapLibreMap: MapLibreMap
    private var mapReady = false
    private var lastRequestTime = 0L
    private var listingsDecoration: DropdownPopup? = null
    private var centerLongitude = 0.0
    private var zoomLevel = 0.0

    // Map
    private val listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()
    private val markerTitles = ConcurrentHashMap<Long, String>()

    private val mMapScoreAdapter by lazy { MapScoreAdapter() }
}
