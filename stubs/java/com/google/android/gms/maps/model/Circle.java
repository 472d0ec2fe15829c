// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps): Circle.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final Collection<Circle> owner;
    private final LatLng center;
    private double radius;
    private Object tag;

    /** Made by GoogleMap.addCircle; owner is the map's circle list, which remove() leaves. */
    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.owner = owner;
        this.center = options.center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
