/*
 * Looks up the device's location only on demand, not as a stream: activate and deactivate do
 * nothing. A lookup starts when the my-location button is pressed or requestLocation is called
 * directly. The lookup checks permissions and picks the best enabled provider, then uses its last
 * known fix or else asks for a single update. Any fix goes to move, which queues a camera move and
 * a message carrying the Location through two helper threads. The activity is held weakly, so each
 * step stops quietly once it has been collected.
 */
package com.garterel.android.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.LatLng;
import com.garterel.android.MainActivity;
import com.garterel.android.handler.thread.MainActivityHandlerThread;
import com.garterel.android.handler.thread.MoveGoogleMapCameraThread;

import java.lang.ref.WeakReference;

public class LazyLocationSource implements LocationSource, GoogleMap.OnMyLocationButtonClickListener {
    private static final String TAG = "LazyLocationSource";
    private final WeakReference<MainActivity> wActivity;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    public LazyLocationSource(MainActivity activity) {
        this.wActivity = new WeakReference<>(activity);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        MainActivity mainActivity = wActivity.get();
        if (mainActivity == null) {
            return true;
        }
        requestLocation(true);

        return true;
    }

    public void requestLocation(boolean shouldGrant) {
        MainActivity mainActivity = this.wActivity.get();
        if (mainActivity == null) {
            return;
        }

        // On API 23 and up, either fine or coarse permission is enough. Only when both are missing
        // does the lookup stop, asking for permission only if shouldGrant is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mainActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                mainActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (shouldGrant) {
                mainActivity.requestGPSPermission();
            }
            return;
        }

        LocationManager locationManager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
        // Passing true restricts the choice to enabled providers, so null means none is switched
        // on.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            Log.d("LazyLocationSource", "NO AVAILABLE PROVIDER");
            return;
        }

        // A cached fix is used at once and no update is requested.
        Location location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            this.move(location);
            return;
        }

        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                LazyLocationSource.this.move(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };

        try {
            // With a null looper the callback is delivered on the calling thread's looper. Any
            // exception here, such as a permission error, is only printed.
            locationManager.requestSingleUpdate(provider, locationListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void move(Location location) {
        MainActivity mainActivity = wActivity.get();
        if (mainActivity == null) {
            return;
        }
        // The camera centres on the fix at zoom level 15.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f);
        // 200 goes in the message's arg1 as the duration. Code 205 carries the raw Location to the
        // activity.
        new MoveGoogleMapCameraThread(mainActivity, update, 200).start();
        new MainActivityHandlerThread(mainActivity, 205, location).start();
    }
}
