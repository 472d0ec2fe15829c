package com.garterel.android.map.bean;

/**
 * One school the page hands to the map (setSchools), read by Gson from the page's JSON.
 */
public class SchoolPoi {
    private int id;
    private double lat;
    private double lng;
    private String school_type;
    private Double score;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getSchool_type() {
        return school_type;
    }

    public Double getScore() {
        return score;
    }
}
