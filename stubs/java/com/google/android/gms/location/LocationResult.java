// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationResult.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * Lacks the real class's getLastLocation method.
 */
public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "LocationResult" + locations;
    }
}
