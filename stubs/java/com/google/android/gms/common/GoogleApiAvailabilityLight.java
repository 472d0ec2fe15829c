// Stand-in for Google Play services base (com.google.android.gms:play-services-basement): GoogleApiAvailabilityLight.
package com.google.android.gms.common;

import android.content.Context;

/** The stand-in services are always there, so every check answers ConnectionResult.SUCCESS. */
public class GoogleApiAvailabilityLight {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = 1;

    private static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    GoogleApiAvailabilityLight() {
    }

    public static GoogleApiAvailabilityLight getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
