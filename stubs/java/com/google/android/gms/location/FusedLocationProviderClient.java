// Stand-in for Google Play services location (com.google.android.gms:play-services-location): FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the position that a run or test sets with setLocalLocation (none by default). Each
 * registered callback gets that position on its looper when it registers and whenever the position
 * changes, up to the request's number of updates.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Registration> registrations = new LinkedHashMap<>();
    private static Location localLocation;

    FusedLocationProviderClient() {
    }

    /** Not in the real library: sets the device position; null means no fix. */
    public static void setLocalLocation(Location location) {
        List<Registration> targets;
        synchronized (registrations) {
            localLocation = location;
            targets = new ArrayList<>(registrations.values());
        }
        if (location != null) {
            for (Registration r : targets) {
                r.deliver(location);
            }
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Registration r = new Registration(callback, new Handler(looper), request.getNumUpdates());
        Location location;
        synchronized (registrations) {
            registrations.put(callback, r);
            location = localLocation;
        }
        r.handler.post(() -> callback.onLocationAvailability(new LocationAvailability(location != null)));
        if (location != null) {
            r.deliver(location);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (registrations) {
            registrations.remove(callback);
        }
        return Tasks.forResult(null);
    }

    private static final class Registration {
        final LocationCallback callback;
        final Handler handler;
        int remaining;

        Registration(LocationCallback callback, Handler handler, int remaining) {
            this.callback = callback;
            this.handler = handler;
            this.remaining = remaining;
        }

        void deliver(Location location) {
            synchronized (registrations) {
                if (registrations.get(callback) != this || remaining <= 0) {
                    return;
                }
                remaining--;
                if (remaining == 0) {
                    registrations.remove(callback);
                }
            }
            final Location copy = new Location(location);
            handler.post(() -> callback.onLocationResult(LocationResult.create(java.util.Collections.singletonList(copy))));
        }
    }
}
