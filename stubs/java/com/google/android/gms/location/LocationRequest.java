// Stand-in for Google Play services location (com.google.android.gms:play-services-location): LocationRequest.
package com.google.android.gms.location;

/**
 * These settings are stored but never read: the stub client delivers one last-known position
 * whatever they say.
 */
public final class LocationRequest {
    private long intervalMillis = 3600000L;
    private long fastestIntervalMillis = 600000L;
    private int priority = 102;
    private int numUpdates = Integer.MAX_VALUE;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestIntervalMillis = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
