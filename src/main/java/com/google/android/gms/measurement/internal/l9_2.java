package com.google.android.gms.measurement.internal;

import com.garterel.android.ui.map.MapActivity;

/**
 * App code merged under this name: the property-type labels of the listings map report a new
 * selection here (a list of types, or the "all" text), and the summary in the filter bar follows.
 */
public final class l9_2 {
    private final Object host;
    private final int kind;

    public l9_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public final void b(Object selection) {
        if (kind == 1) {
            MapActivity activity = (MapActivity) host;
            if (activity.getPropertyTypeFilter() != null) {
                activity.getPropertyTypeFilter().updateTypeSummaryFromStore();
            }
        }
    }
}
