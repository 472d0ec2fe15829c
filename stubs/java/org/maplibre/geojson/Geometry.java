// Stand-in for MapLibre GeoJSON (org.maplibre.gl:android-sdk-geojson): the common type of geometries.
package org.maplibre.geojson;

public interface Geometry {
}
