// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: the drag of a symbol.
package org.maplibre.android.plugins.annotation;

public interface OnSymbolDragListener extends OnAnnotationDragListener<Symbol> {
}
