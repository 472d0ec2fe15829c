// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: the options a symbol is built from.
package org.maplibre.android.plugins.annotation;

import org.maplibre.geojson.Point;

public class SymbolOptions {
    private Point geometry;
    private String iconImage;
    private Float iconSize;
    private boolean draggable;

    public SymbolOptions withGeometry(Point geometry) {
        this.geometry = geometry;
        return this;
    }

    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public SymbolOptions withDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    Symbol build(long id) {
        return new Symbol(id, geometry, iconImage, iconSize, draggable);
    }
}
