package com.bumptech.glide.manager;

import android.location.Location;

/**
 * The app's own location check (an R8 merge that landed in this package): {@code a(fix, kept)}
 * tells whether a new fix should replace the kept one. A fix wins when nothing is kept, when it is
 * more than two minutes newer, or when it is not older and not much less accurate; a fix more than
 * two minutes older never wins.
 */
public final class b_2 {
    private static final long TWO_MINUTES = 2 * 60 * 1000L;
    private static final float MUCH_LESS_ACCURATE = 200f;

    private b_2() {
    }

    public static boolean a(Location location, Location currentBest) {
        if (currentBest == null) {
            return true;
        }
        if (location == null) {
            return false;
        }
        long timeDelta = location.getTime() - currentBest.getTime();
        if (timeDelta > TWO_MINUTES) {
            return true;
        }
        if (timeDelta < -TWO_MINUTES) {
            return false;
        }
        boolean newer = timeDelta > 0;
        float accuracyDelta = location.getAccuracy() - currentBest.getAccuracy();
        boolean moreAccurate = accuracyDelta < 0;
        boolean lessAccurate = accuracyDelta > 0;
        boolean muchLessAccurate = accuracyDelta > MUCH_LESS_ACCURATE;
        String provider = location.getProvider();
        boolean sameProvider = provider == null ? currentBest.getProvider() == null : provider.equals(currentBest.getProvider());
        if (moreAccurate) {
            return true;
        }
        if (newer && !lessAccurate) {
            return true;
        }
        return newer && !muchLessAccurate && sameProvider;
    }
}
