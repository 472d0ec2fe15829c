// Stand-in for Google Play services location (com.google.android.gms:play-services-location): FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

/**
 * Hands on to the platform's LocationManager: a registered callback is told on its looper whether
 * the device knows a position (the last known one of the network or GPS provider), and gets it.
 */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    @SuppressWarnings("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location location = known != null ? known : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        new Handler(looper).post(() -> {
            callback.onLocationAvailability(new LocationAvailability(location != null));
            if (location != null) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }
}
