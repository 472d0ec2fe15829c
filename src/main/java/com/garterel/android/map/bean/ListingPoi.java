package com.garterel.android.map.bean;

/**
 * One listing point the page hands to the map (setListings, setFeaturedListings,
 * setNearbySoldListings, focusOnListing), read by Gson from the page's JSON.
 */
public class ListingPoi {
    private String type;
    private String marker;
    private String label;
    private int count;
    private String[] ids;
    private Location location;

    public String getType() {
        return type;
    }

    public String getMarker() {
        return marker;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public String[] getIds() {
        return ids;
    }

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
