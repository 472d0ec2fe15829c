// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationAvailability.
package com.google.android.gms.location;

/**
 * Lacks the real class's isLocationAvailable getter.
 */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    @Override
    public String toString() {
        return "LocationAvailability[isLocationAvailable: " + available + "]";
    }
}
