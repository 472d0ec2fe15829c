// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: a loaded map style that keeps its sources, layers and images.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

public class Style {
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String uri;
    private boolean fullyLoaded;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    Style(String uri) {
        this.uri = uri;
    }

    void onLoaded() {
        fullyLoaded = true;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addLayerAt(Layer layer, int index) {
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    /** Adds the layer under the layer named below, or on top when there is no such layer. */
    public void addLayerBelow(Layer layer, String below) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(below)) {
                layers.add(i, layer);
                return;
            }
        }
        layers.add(layer);
    }

    public boolean removeLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId().equals(layerId)) {
                return layers.remove(layer);
            }
        }
        return false;
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }
}
