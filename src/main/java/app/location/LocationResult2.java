/*
 * Wraps a list of locations in a read-only view; the ArrayList isn't copied, so later changes to
 * it show through.
 */
package app.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult2 {
    public final List<Location> locations;

    public LocationResult2(ArrayList arrayList) {
        this.locations = Collections.unmodifiableList(arrayList);
    }
}
