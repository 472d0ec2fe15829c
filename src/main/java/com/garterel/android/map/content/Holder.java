/*
 * Creates one instance of each map element for an activity and exposes them as final fields, so
 * callers reach every layer through a single object. toggleElementsForDrawing sends one visibility
 * flag to the elements that implement Hideable and leaves the user-drawn polygons alone.
 */
package com.garterel.android.map.content;

import com.garterel.android.MainActivity;
import com.garterel.android.map.content.element.FeaturedMarkers;
import com.garterel.android.map.content.element.FocusedMarker;
import com.garterel.android.map.content.element.HereMarker;
import com.garterel.android.map.content.element.ListingMarkers;
import com.garterel.android.map.content.element.SchoolMarkers;
import com.garterel.android.map.content.element.SchoolPolygons;
import com.garterel.android.map.content.element.SoldMarkers;
import com.garterel.android.map.content.element.StreetMarker;
import com.garterel.android.map.content.element.UserDrawPolygons;

public class Holder {
    public final ListingMarkers listing;
    public final FeaturedMarkers featured;
    public final FocusedMarker focused;
    public final HereMarker here;
    public final SoldMarkers sold;
    public final SchoolPolygons schoolPolygons;
    public final SchoolMarkers school;
    public final StreetMarker street;
    public final UserDrawPolygons userDrawPolygons;

    public Holder(MainActivity activity) {
        listing = new ListingMarkers(activity);
        featured = new FeaturedMarkers(activity);
        focused = new FocusedMarker(activity);
        here = new HereMarker(activity);
        sold = new SoldMarkers(activity);
        schoolPolygons = new SchoolPolygons(activity);
        school = new SchoolMarkers(activity);
        street = new StreetMarker(activity);
        userDrawPolygons = new UserDrawPolygons(activity);
    }

    /**
     * Passes forDrawing unchanged to setVisible on eight elements, so true shows them and false
     * hides them. userDrawPolygons is not in the array and keeps its own visibility.
     */
    public void toggleElementsForDrawing(boolean forDrawing) {
        for (Hideable element : new Hideable[]{
                featured, focused, here, listing, school, schoolPolygons, sold, street
        }) {
            element.setVisible(forDrawing);
        }
    }
}
