/*
 * Requests a short burst of device location updates each time the activity resumes.
 * collectUserLocation throttles by the app-wide collect rate, checks Play Services and location
 * permission, then registers a LocationUpdateCallback on the LocationClient's fused client.
 */
package com.garterel.android.ui.map

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.garterel.android.HSApp
import com.garterel.android.utils.LocationClient
import com.garterel.android.utils.LocationUpdateCallback
import logging.Logger2
import androidx.core.content.ContextCompat

open class BaseMapActivity : AppCompatActivity() {

    /**
     * Created on the first call that finds Play Services available, then reused on later resumes.
     */
    private var locationHelper: LocationClient? = null
    /**
     * Wall-clock millis of the last call that passed the throttle; 0 lets the first call through.
     */
    private var lastCollectTime: Long = 0

    class LocationResultListener

    fun collectUserLocation() {
        val initApp = HSApp.initApp
        if (initApp != null) {
            // The rate is in seconds, and a null rate becomes 0, which turns the throttle off.
            // With rate 30 and 12000 ms since the last call, 12000 < 30000, so the call returns.
            val locationCollectRate = initApp.locationCollectRate ?: 0

            val now = System.currentTimeMillis()
            if (now - lastCollectTime < locationCollectRate * 1000) {
                Logger2.d("collectUserLocation locationCollectRate is too fast")
                return
            }

            // Set before the availability and permission checks, so a call that stops later still
            // starts a new window.
            lastCollectTime = now
        }
        val isGAVAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        if (isGAVAvailable) {
            Logger2.d("collectUserLocation GoogleApiAvailability is available")
            if (locationHelper == null) {
                locationHelper = LocationClient(this)
            }

            val helper = locationHelper
            if (helper != null) {
                val listener = LocationResultListener()
                // Stops only when neither fine nor coarse permission is granted; either one is
                // enough.
                if (ContextCompat.checkSelfPermission(helper.context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(helper.context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                ) {
                    Logger2.b("requestLocationTest onLocationError Location permissions are not granted")
                    return
                }
                Logger2.b("Location requestNewLocationData")
                // At most three updates, normally every 10 s and no faster than every 5 s.
                val locationRequest = LocationRequest.create()
                    .setInterval(10000L)
                    .setFastestInterval(5000L)
                    .setPriority(102)
                    .setNumUpdates(3)
                helper.locationCallback = LocationUpdateCallback(listener, helper)
                if (ContextCompat.checkSelfPermission(helper.context, "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(helper.context, "android.permission.ACCESS_COARSE_LOCATION") != 0
                ) {
                    Logger2.b("requestLocationTest onLocationError Location permissions are not granted")
                    return
                }
                val client = helper.fusedClient
                val callback = helper.locationCallback as LocationCallback
                // Uses the main looper, or else the calling thread's looper, and throws if neither
                // exists.
                var looper = Looper.getMainLooper()
                if (looper == null) {
                    looper = Looper.myLooper() ?: throw IllegalStateException()
                }
                // Register the callback for location updates on the looper
                client.requestLocationUpdates(locationRequest, callback, looper)
            }
        } else {
            Logger2.d("collectUserLocation GoogleApiAvailability is not available")
        }
    }

    override fun onResume() {
        // Runs on every resume, so the collect-rate throttle limits how often updates are
        // requested.
        super.onResume()
        // 采集地理位置经纬度
        collectUserLocation()
    }
}
