/*
 * Holds the system LocationManager for a Context and the current provider name, passive until
 * LocationUpdater.subscribe stores the chosen provider.
 */
package app.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationSource {
    public final LocationManager locationManager;
    public String provider;

    public LocationSource(Context context) {
        this.provider = "passive";
        this.locationManager = (LocationManager) context.getSystemService("location");
    }
}
