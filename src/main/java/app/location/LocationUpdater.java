/*
 * Subscribes LocationCallback objects to Android location updates through one shared
 * AndroidLocationSource. subscribe maps each callback to a LocationListenerImpl in a lazily
 * created map, picks the best enabled provider, and registers the listener with the source's
 * LocationManager. unsubscribe drops the mapping and stops that listener's updates, so a callback
 * must be passed unchanged to both calls.
 */
package app.location;

import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class LocationUpdater<T> {
    /**
     * Null until the first subscribe; unsubscribe treats null as having no subscriptions.
     */
    public ConcurrentHashMap listeners;
    public final AndroidLocationSource source;

    public LocationUpdater(AndroidLocationSource source) {
        this.source = source;
    }

    public final void unsubscribe(LocationCallback<LocationResult2> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        ConcurrentHashMap concurrentHashMap = this.listeners;
        // An unknown callback, or a call before any subscribe, removes nothing and leaves system
        // registrations alone.
        LocationListener locationListener = (LocationListener) (concurrentHashMap != null ? concurrentHashMap.remove(callback) : null);
        if (locationListener != null) {
            this.source.locationManager.removeUpdates(locationListener);
        }
    }

    public final void subscribe(LocationRequest2 locationRequest, LocationCallback<LocationResult2> callback, Looper looper) throws SecurityException {
        if (locationRequest == null) {
            throw new NullPointerException("request == null");
        }
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        if (this.listeners == null) {
            this.listeners = new ConcurrentHashMap();
        }
        // Reusing the mapped listener keeps one listener per callback, and its stored location,
        // across repeated subscribes.
        Object locationListenerImpl = this.listeners.get(callback);
        if (locationListenerImpl == null) {
            locationListenerImpl = new AndroidLocationSource.LocationListenerImpl(callback);
        }
        this.listeners.put(callback, locationListenerImpl);
        // Without a looper the listener's methods run on the main thread.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        LocationListener locationListener = (LocationListener) locationListenerImpl;
        LocationSource locationSource = this.source;
        LocationManager locationManager = locationSource.locationManager;
        // Asks for ACCURACY_FINE (1), allows cost and sets POWER_HIGH (3); passing true to
        // getBestProvider limits the choice to enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(1);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(3);
        String bestProvider = locationManager.getBestProvider(criteria, true);
        // Falls back to passive when no enabled provider fits; the result is written to the shared
        // source, so it reflects the latest subscribe.
        String provider = locationSource.provider = bestProvider == null ? "passive" : bestProvider;
        // Requests updates every 1000 ms with no minimum distance, whatever the request's
        // interval. Missing location permission surfaces as the declared SecurityException.
        locationSource.locationManager.requestLocationUpdates(provider, 1000L, 0.0f, locationListener, looper);
        // GPS alone can be slow to fix, so network updates are requested as well
        if (locationSource.provider.equals("gps")) {
            // If the network provider can't be used, the IllegalArgumentException is printed and
            // the GPS registration stays in place.
            try {
                locationSource.locationManager.requestLocationUpdates("network", 1000L, 0.0f, locationListener, looper);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
