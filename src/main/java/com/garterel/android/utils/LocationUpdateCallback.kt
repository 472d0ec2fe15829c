/*
 * Receives a batch of locations and saves each non-null fix to the default MMKV with a timestamp.
 * It posts an UPDATE_LAST_POSITION event for each saved fix, then unregisters itself from the
 * owner's fused client, so it handles a single batch.
 */
package com.garterel.android.utils

import android.location.Location
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.garterel.android.model.MessageEvent
import com.garterel.android.model.MessageType
import com.garterel.android.ui.map.BaseMapActivity
import com.tencent.mmkv.MMKV
import logging.Logger2

/**
 * 定位结果回调：保存收到的位置，之后注销此回调。
 */
class LocationUpdateCallback(
    listener: BaseMapActivity.LocationResultListener,
    private val owner: LocationClient
) : LocationCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        Logger2.log("Location availability received $locationAvailability")
    }

    override fun onLocationResult(locationResult: LocationResult) {
        Logger2.log("Location result received")
        // Elements are treated as nullable, and null entries are only logged. When there are
        // several fixes, the last one's values remain stored.
        for (location in locationResult.locations as MutableList<Location?>) {
            Logger2.log("collectUserLocation onLocationResult $location")
            if (location != null) {
                val latitude = location.latitude
                val longitude = location.longitude
                Logger2.log("collectUserLocation onLocationResult $latitude $longitude")
                MMKV.defaultMMKV().encode("user_location_latitude", latitude)
                MMKV.defaultMMKV().encode("user_location_longitude", longitude)
                // The timestamp is the time of receipt, not the fix's own time.
                val currentTimeMillis = System.currentTimeMillis()
                MMKV.defaultMMKV().encode("user_location_timestamp", currentTimeMillis)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageType.UPDATE_LAST_POSITION))
            } else {
                Logger2.log("collectUserLocation onLocationResult location is null")
            }
        }
        // Removal runs after the loop even when no fix was usable, so an all-null batch still ends
        // updates.
        val fusedClient = owner.fusedClient
        fusedClient.removeLocationUpdates(this)
    }
}
