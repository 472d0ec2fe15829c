package com.google.android.gms.measurement.internal;

import com.garterel.android.ui.map.MapActivity;

/**
 * App code merged under this name: "Apply" of the listings map's property-type popup closes it,
 * shows the chosen types in the filter bar and searches again.
 */
public final class n9 {
    private final MapActivity activity;

    public n9(MapActivity activity) {
        this.activity = activity;
    }

    public final void b(String result) {
        if (activity.getPropertyTypePopup() != null) {
            activity.getPropertyTypePopup().dismiss();
        }
        if (activity.getPropertyTypeFilter() != null) {
            activity.getPropertyTypeFilter().updateTypeSummaryFromStore();
        }
        activity.getReloadMapData().invoke();
    }
}
