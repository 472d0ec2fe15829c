// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: the base of markers, polygons and polylines.
package org.maplibre.android.annotations;

public abstract class Annotation {
    private long id = -1;

    protected Annotation() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
