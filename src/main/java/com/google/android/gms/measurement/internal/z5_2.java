package com.google.android.gms.measurement.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garterel.android.R;

/**
 * App code merged under this name: the binding of the selected-listing marker (root a, price
 * label b) that MapHelper.addHouseMarker draws for a listing opened from outside the map.
 */
public final class z5_2 {
    public final View a;
    public final View b;

    private z5_2(View a, View b) {
        this.a = a;
        this.b = b;
    }

    public static z5_2 a(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.map_marker_blue_selected, null, false);
        TextView label = root.findViewById(R.id.tv_number);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_number));
        }
        return new z5_2(root, label);
    }
}
