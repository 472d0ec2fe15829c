package com.garterel.android.map.bean;

/**
 * One vertex of a polygon the page asks the map to review (gmapReviewDraw), read by Gson.
 */
public class LatLonForPolygon {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
