// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: an icon on the map.
package org.maplibre.android.plugins.annotation;

import org.maplibre.geojson.Point;

public class Symbol extends Annotation<Point> {
    private String iconImage;
    private Float iconSize;
    private boolean draggable;

    Symbol(long id, Point geometry, String iconImage, Float iconSize, boolean draggable) {
        super(id, geometry);
        this.iconImage = iconImage;
        this.iconSize = iconSize;
        this.draggable = draggable;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }
}
