// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: the drag of an annotation.
package org.maplibre.android.plugins.annotation;

public interface OnAnnotationDragListener<T extends Annotation<?>> {
    void onAnnotationDragStarted(T annotation);

    void onAnnotationDrag(T annotation);

    void onAnnotationDragFinished(T annotation);
}
