// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: how the user-location puck looks.
package org.maplibre.android.location;

import android.content.Context;
import android.view.animation.Interpolator;

public final class LocationComponentOptions {
    private final int accuracyColor;
    private final float pulseAlpha;
    private final boolean pulseEnabled;
    private final Interpolator pulseInterpolator;

    private LocationComponentOptions(Builder builder) {
        accuracyColor = builder.accuracyColor;
        pulseAlpha = builder.pulseAlpha;
        pulseEnabled = builder.pulseEnabled;
        pulseInterpolator = builder.pulseInterpolator;
    }

    /**
     * The context is ignored here and the defaults are fixed. The library reads its defaults from
     * the default location-component style through this context.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private int accuracyColor = 0xff4a90e2;
        private float pulseAlpha = 1f;
        private boolean pulseEnabled;
        private Interpolator pulseInterpolator;

        Builder() {
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public Builder pulseAlpha(float pulseAlpha) {
            this.pulseAlpha = pulseAlpha;
            return this;
        }

        public Builder pulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        public Builder pulseInterpolator(Interpolator pulseInterpolator) {
            this.pulseInterpolator = pulseInterpolator;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
