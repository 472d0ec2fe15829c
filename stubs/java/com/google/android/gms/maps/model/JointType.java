// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): JointType.
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;

    private JointType() {
    }
}
