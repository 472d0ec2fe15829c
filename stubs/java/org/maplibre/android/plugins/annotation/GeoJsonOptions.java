// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: options of the manager's GeoJSON source (none are set by the code).
package org.maplibre.android.plugins.annotation;

public class GeoJsonOptions {
    public GeoJsonOptions() {
    }
}
