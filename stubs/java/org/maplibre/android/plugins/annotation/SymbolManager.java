// Stand-in for the MapLibre annotation plugin (org.maplibre.gl:android-plugin-annotation-v9), drawn by the native renderer: keeps symbols in a GeoJSON source and a symbol
// layer of the style, and hands a tap on a symbol to the click listeners. (No drag gesture here: the drag
// listeners are kept but never called.)
package org.maplibre.android.plugins.annotation;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Point;

public class SymbolManager {
    private static int managerCount;

    private final MapView mapView;
    private final MapLibreMap map;
    private final String layerId;
    private final List<Symbol> symbols = new ArrayList<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private final List<OnSymbolDragListener> dragListeners = new ArrayList<>();
    private Boolean iconAllowOverlap;
    private long nextId;
    private boolean destroyed;

    public SymbolManager(MapView mapView, MapLibreMap maplibreMap, Style style, String belowLayerId,
                         String aboveLayerId, GeoJsonOptions geoJsonOptions) {
        this.mapView = mapView;
        this.map = maplibreMap;
        int n = ++managerCount;
        this.layerId = "symbol-layer-" + n;
        String sourceId = "symbol-source-" + n;
        style.addSource(new GeoJsonSource(sourceId));
        SymbolLayer layer = new SymbolLayer(layerId, sourceId);
        if (belowLayerId != null) {
            style.addLayerBelow(layer, belowLayerId);
        } else {
            style.addLayerAt(layer, style.getLayers().size());
        }
        maplibreMap.addOnMapClickListener(this::onMapClick);
    }

    public String getLayerId() {
        return layerId;
    }

    public Symbol create(SymbolOptions options) {
        // Unlike the plugin, which also rewrites its GeoJSON source so the symbol is drawn, this
        // stub only lists it.
        Symbol symbol = options.build(nextId++);
        symbols.add(symbol);
        return symbol;
    }

    /** Symbols are kept by reference, so their new state is already in place. */
    public void update(Symbol symbol) {
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public void addDragListener(OnSymbolDragListener listener) {
        dragListeners.add(listener);
    }

    public void setIconAllowOverlap(Boolean value) {
        // The plugin sets icon-allow-overlap on its symbol layer; this stub only stores the value.
        iconAllowOverlap = value;
    }

    public void onDestroy() {
        // The plugin also removes its layer, source and click listener; this stub only clears
        // symbols.
        destroyed = true;
        symbols.clear();
    }

    private boolean onMapClick(LatLng point) {
        if (destroyed) {
            return false;
        }
        float radius = 24 * mapView.getResources().getDisplayMetrics().density;
        PointF tap = map.getProjection().toScreenLocation(point);
        for (int i = symbols.size() - 1; i >= 0; i--) {
            Symbol symbol = symbols.get(i);
            Point geometry = symbol.getGeometry();
            PointF at = map.getProjection().toScreenLocation(new LatLng(geometry.latitude(), geometry.longitude()));
            if (Math.abs(tap.x - at.x) <= radius && Math.abs(tap.y - at.y) <= radius) {
                for (OnSymbolClickListener listener : new ArrayList<>(clickListeners)) {
                    if (listener.onAnnotationClick(symbol)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
