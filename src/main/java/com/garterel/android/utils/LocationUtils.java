/*
 * Wraps the network location provider. Starting stores the caller's callback and registers one
 * shared listener for updates. That listener passes each location or provider-disabled event to
 * whichever callback is stored, and stopping clears the callback and unregisters the listener.
 * Separate helpers read the last known network location and whether the system location setting is
 * on. The static callback field is the state shared between these calls, so only one caller
 * receives updates at a time.
 */
package com.garterel.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public final class LocationUtils {
    public interface LocationCallback {
        void onLocationReceived(Location location);

        void onLocationDisabled();
    }

    public static final LocationForwarder forwarder = new LocationForwarder();
    /**
     * Only the latest callback is kept; each start replaces it, and stopping clears it.
     */
    public static Object listener;

    public static void startLocationUpdates(AppCompatActivity activity, LocationCallback callback) {
        // The callback is stored before the permission check, so it is kept even when no updates
        // are requested.
        listener = callback;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested if either fine or coarse location is granted; with neither, the
        // method returns silently.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network provider, minimum interval 5000 ms, minimum distance 0 metres, so updates are
        // never held back by distance.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, forwarder);
    }

    public static Location getLastNetworkLocation(AppCompatActivity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Needs coarse permission and an enabled network provider; otherwise, or when the system
        // has no cached fix, null is returned.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return null;
    }

    public static boolean isLocationModeOn(AppCompatActivity activity) {
        try {
            // Any mode other than off counts as on; a missing setting is reported as off.
            int locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void stopLocationUpdates(Context appContext) {
        // Cleared first, so a location delivered before removeUpdates takes effect is dropped by
        // the forwarder.
        listener = null;
        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager.removeUpdates(forwarder);
    }

    public static final class LocationForwarder implements LocationListener {
        @Override
        public final void onLocationChanged(Location loc) {
            Object l = listener;
            // The cast relies on startLocationUpdates being the only place that sets a non-null listener.
            if (l != null) ((LocationCallback) l).onLocationReceived(loc);
        }

        @Override
        public final void onProviderDisabled(String p) {
            Object l = listener;
            if (l != null) ((LocationCallback) l).onLocationDisabled();
        }

        @Override
        public final void onProviderEnabled(String p) {
        }

        @Override
        public final void onStatusChanged(String p, int s, Bundle e) {

        }
    }
}
