// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot run here: makes layer property values.
package org.maplibre.android.style.layers;

/**
 * Each factory returns a plain PropertyValue under the style-spec property name, where MapLibre
 * returns its layout or paint subclasses.
 */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<Boolean> fillAntialias(Boolean value) {
        return new PropertyValue<>("fill-antialias", value);
    }

    public static PropertyValue<Float> fillOpacity(Float value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<String> fillColor(String value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<String> fillOutlineColor(String value) {
        return new PropertyValue<>("fill-outline-color", value);
    }

    public static PropertyValue<String> fillTranslateAnchor(String value) {
        return new PropertyValue<>("fill-translate-anchor", value);
    }
}
