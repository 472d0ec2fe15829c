// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: a raster (tile image) layer.
package org.maplibre.android.style.layers;

public class RasterLayer extends Layer {
    private final String sourceId;

    public RasterLayer(String layerId, String sourceId) {
        super(layerId);
        this.sourceId = sourceId;
    }
}
