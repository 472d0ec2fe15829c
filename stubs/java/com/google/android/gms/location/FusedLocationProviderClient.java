// Stand-in for Google Play services location (com.google.android.gms:play-services-location): FusedLocationProviderClient.
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Knows no device position: each registered callback is told on its looper that location is
 * unavailable, and gets no result.
 */
public class FusedLocationProviderClient {

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        new Handler(looper).post(() -> callback.onLocationAvailability(new LocationAvailability(false)));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Tasks.forResult(null);
    }
}
