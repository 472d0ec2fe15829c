// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: the base of plugin annotations.
package org.maplibre.android.plugins.annotation;

import org.maplibre.geojson.Geometry;

public abstract class Annotation<T extends Geometry> {
    private final long id;
    private T geometry;

    Annotation(long id, T geometry) {
        this.id = id;
        this.geometry = geometry;
    }

    public long getId() {
        return id;
    }

    public T getGeometry() {
        return geometry;
    }
}
