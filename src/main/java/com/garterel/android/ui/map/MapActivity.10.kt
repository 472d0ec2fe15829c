package com.garterel.android.ui.map

import android.animation.Animator
import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.Bundle
import app.binding.MapBinding
import com.garterel.android.model.House
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.model.SchoolInfo
import com.garterel.android.ui.login.LoginFragment
import com.garterel.android.ui.map.propertype.MapSettingsDialog
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.ImpressionTracker
import com.garterel.android.views.MaterialProgressBar
import eventbus.EventBus
import eventbus.Subscribe
import java.util.concurrent.ConcurrentHashMap
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.Polygon
import org.maplibre.android.annotations.Polyline
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import permissions.PermissionChecker
import toast.ToastDispatcher
import toast.ToastRequest

class MapActivity : BaseMapActivity(), LoginFragment.LoginCallback {
    private lateinit var binding: MapBinding

    private var loginFragment: LoginFragment? = null

    private var selectedSchool: SchoolInfo? = null
    private var highlightPolygon: Polygon? = null
    private var highlightPolyline: Polyline? = null

    private lateinit var mapView: MapView
    private lateinit var mapLibreMap: MapLibreMap

    private var isMapReady = false
    private var mapReady = false
    
    // Marker Impression Trackers
    private var houseListPoller: ImpressionTracker<House>? = null
    private var houseMarkerPoller: ImpressionTracker<House>? = null
    
    private var propertyTypeSelector: MapSettingsDialog? = null
    private var centerLatitude: Double = 0.0
    private var zoomLevel = 0.0
    private var selectedIds: MutableList<String> = mutableListOf()

    private val listingMarkers = ConcurrentHashMap<Long, MapMarkerInfo>()

    private val clusterMarkerInfos = ConcurrentHashMap<Long, MapMarkerInfo>()

    private val markerTitles = ConcurrentHashMap<Long, String>()
    private var currentTab: Int = 1
    private var viewMode: String = "map"

    val listingPreviewAdapter: Lazy<HouseListingAdapter?>


    /**
     * Delivered on the main thread, because each case touches adapters or map objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Each case catches its own exceptions, and this outer catch covers the rest, so a failing
        // refresh never reaches the event bus.
        try {
            when (event.type) {
                MessageType.SETTINGSCHANGED -> {
                    try {
                        // Refresh the shown listings
                        if (viewMode == "map") {
                            listingPreviewAdapter.value?.notifyDataSetChanged()
                        } else {
                            getListAdapter()?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.WATCHLISTLISTINGIDSCHANGED -> {
                    try {
                        // Refresh the listings to show the updated watchlist state (same as SETTINGSCHANGED)
                        if (viewMode == "map") {
                            listingPreviewAdapter.value?.notifyDataSetChanged()

                            // Recreate the markers on the main thread so they show the new state
                            CoroutineScope(Dispatchers.Main).launch {
                                reloadListingMarkers(this@MapActivity)
                            }
                        } else {
                            getListAdapter()?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.RELOADLISTINGS -> {
                    try {
                        loadMapFilters()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MessageType.LOGINUPDATE -> {
                    try {
                        if (viewMode == "map") {
                            // In map mode, refresh the previews
                            loadListingPreviews(false)
                        } else {
                            showListMode()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                
                MessageType.REMOVE_HIGHTLIGHT -> {
                    try {
                        // Remove the highlight overlay
                        highlightPolygon?.let { mapLibreMap.removeAnnotation(it) }
                        highlightPolyline?.let { mapLibreMap.removeAnnotation(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoginSuccess() {
        // Clearing the reference after dismissal makes a repeated success callback a no-op on the
        // fragment.
        loginFragment?.dismissSafely()
        loginFragment = null
        // Asks for fresh watchlist ids, since the logged-in user's watchlist may differ from what
        // is shown.
        EventBus.b().i(MessageEvent(MessageType.NEED_REQUEST_WATCHLISTLISTINGIDS))
        // Refresh UI to reflect login state
        if (viewMode == "map") {
            loadListingPreviews(false)
        } else {
            showListMode()
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // True only between onResume and onPause.
        isMapReady = true
        
        // Log page view
        AnalyticsTracker.EventLogger.logPageView("map")

        // Impression pollers run only while resumed. They are detached in onPause and again in
        // onDestroy.
        houseListPoller?.resume()
        houseMarkerPoller?.resume()
    }

    override fun onPause() {
        super.onPause()
        isMapReady = false
        mapView.onPause()

        houseListPoller?.detach()
        houseMarkerPoller?.detach()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        
        // Clean up animators
        val progressBar: MaterialProgressBar = binding.progressBar
        val animator: Animator? = progressBar.animator
        if (animator != null) {
            animator.cancel()
            // Animator.cancel() still calls the listeners' cancel and end callbacks, so they are
            // removed only after cancelling.
            progressBar.animator.removeAllListeners()
        }

        houseListPoller?.detach()
        houseMarkerPoller?.detach()

        // Unregister event bus
        if (EventBus.b().e(this)) {
            EventBus.b().m(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled here. The analytics event below is still logged for every
        // request code.
        if (requestCode == 1) {
            if (PermissionChecker.allGranted(*grantResults)) {
                // Permission granted
                checkLocationPermission()
            } else {
                // Permission denied, ask to enable it in settings
                if (PermissionChecker.shouldShowRationale(this, *LOCATION_PERMISSIONS)) {
                    if ("Please enable location permissions in settings." != "") {
                        val toastRequest = ToastRequest()
                        toastRequest.text = "Please enable location permissions in settings."
                        ToastDispatcher.show(toastRequest)
                    }
                } else {
                    if ("Please enable location permissions in settings." != "") {
                        val toastRequest = ToastRequest()
                        toastRequest.text = "Please enable location permissions in settings."
                        ToastDispatcher.show(toastRequest)
                    }
                }
            }
        }

        // contentEquals also compares length, so this logs "true" only when exactly two results
        // came back and both were granted. A partial grant or a cancelled dialog (empty array)
        // logs "false".
        val loggedValue = grantResults.contentEquals(intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)).toString()
        AnalyticsTracker.EventLogger.logEvent2("location_permission_request", loggedValue)
    }

    /**
     * Check if two markers are overlapping
     */
    fun markersOverlap(markerA: Marker, markerB: Marker): Boolean {
        val iconA = markerA.icon
        val bitmapA = iconA?.bitmap
        // A marker without an icon or bitmap counts as 0 by 0, which makes its rectangle a single
        // point at its screen position.
        val widthA = bitmapA?.width ?: 0
        val heightA = bitmapA?.height ?: 0
        
        val iconB = markerB.icon
        val bitmapB = iconB?.bitmap
        val widthB = bitmapB?.width ?: 0
        val heightB = bitmapB?.height ?: 0
        
        // Marker icon width and height are Ints, so halving drops odd pixels before the result
        // meets the Float screen position. A 41-pixel icon at x = 100 spans 80..120, not
        // 79.5..120.5.
        val screenPosA = mapLibreMap.projection.toScreenLocation(markerA.position)
        val screenPosB = mapLibreMap.projection.toScreenLocation(markerB.position)
        
        val leftA = screenPosA.x - (widthA / 2)
        val rightA = screenPosA.x + (widthA / 2)
        val topA = screenPosA.y - (heightA / 2)
        val bottomA = screenPosA.y + (heightA / 2)
        
        val leftB = screenPosB.x - (widthB / 2)
        val rightB = screenPosB.x + (widthB / 2)
        val topB = screenPosB.y - (heightB / 2)
        val bottomB = screenPosB.y + (heightB / 2)
        
        val rectA = RectF(leftA, topA, rightA, bottomA)
        val rectB = RectF(leftB, topB, rightB, bottomB)
        
        // Edges that only touch do not count. A spans 80..120 and B at x = 130 with width 40 spans
        // 110..150, so they overlap. With B at x = 140 it spans 120..160 and meets A only at 120,
        // so this returns false.
        return RectF.intersects(rectA, rectB)
    }
}
