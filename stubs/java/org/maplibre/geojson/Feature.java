// Stand-in for MapLibre GeoJSON (org.maplibre.gl:android-sdk-geojson): a feature (the code only makes empty arrays of them).
package org.maplibre.geojson;

public final class Feature {
    private Feature() {
    }
}
