// Stand-in for MapLibre GeoJSON (org.maplibre.gl:android-sdk-geojson): a list of features.
package org.maplibre.geojson;

import java.util.Arrays;
import java.util.List;

public final class FeatureCollection {
    private final List<Feature> features;

    private FeatureCollection(List<Feature> features) {
        this.features = features;
    }

    public static FeatureCollection fromFeatures(Feature[] features) {
        return new FeatureCollection(Arrays.asList(features));
    }
}
