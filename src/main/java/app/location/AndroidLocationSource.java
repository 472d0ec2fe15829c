/*
 * Adapts Android LocationManager updates to the app's LocationCallback. The nested listener keeps
 * one stored location and, on each update, sends it to its callback wrapped in a LocationResult2.
 * LocationUpdater creates one listener per callback and registers it with the source's
 * LocationManager. Provider status events are only logged.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.constraintlayout.motion.widget.d_2;

import com.bumptech.glide.manager.b_2;

import java.util.ArrayList;

import logging.Logger;

public final class AndroidLocationSource extends LocationSource {
    public static final class LocationListenerImpl implements LocationListener {
        public final LocationCallback<LocationResult2> callback;
        /**
         * Null until the first location that passes the b_2.a check; later updates compare against
         * it.
         */
        public Location lastLocation;

        public LocationListenerImpl(LocationCallback<LocationResult2> callback) {
            this.callback = callback;
        }

        @Override // android.location.LocationListener
        public final void onLocationChanged(Location location) {
            Location location2 = this.lastLocation;
            // The incoming location replaces the stored one only when b_2.a(new, stored) returns
            // true; otherwise the previous location is reported again.
            if (b_2.a(location, location2)) {
                this.lastLocation = location;
            }
            LocationCallback<LocationResult2> locationCallback = this.callback;
            // With a null callback each update can still change lastLocation but notifies no one.
            if (locationCallback != null) {
                Location location3 = this.lastLocation;
                // The list holds zero or one location, and is empty while nothing has been stored,
                // so callbacks must handle an empty result.
                ArrayList arrayList = new ArrayList();
                if (location3 != null) {
                    arrayList.add(location3);
                }
                locationCallback.onResult(new LocationResult2(arrayList));
            }
        }

        /**
         * The three provider events only log a message built by d_2.b from a fixed prefix and the
         * provider name; they change no state and don't reach the callback.
         */
        @Override // android.location.LocationListener
        public final void onProviderDisabled(String provider) {
            Logger.instance.log(d_2.b("onProviderDisabled: ", provider), new Object[0]);
        }

        @Override // android.location.LocationListener
        public final void onProviderEnabled(String provider) {
            Logger.instance.log(d_2.b("onProviderEnabled: ", provider), new Object[0]);
        }

        @Override // android.location.LocationListener
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.instance.log(d_2.b("onStatusChanged: ", provider), new Object[0]);
        }
    }

    /**
     * The superclass fetches the system LocationManager and starts with the passive provider.
     */
    public AndroidLocationSource(Context context) {
        super(context);
    }
}
