// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: a click on an annotation.
package org.maplibre.android.plugins.annotation;

public interface OnAnnotationClickListener<T extends Annotation<?>> {
    boolean onAnnotationClick(T t);
}
