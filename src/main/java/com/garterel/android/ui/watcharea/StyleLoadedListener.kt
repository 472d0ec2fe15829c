/*
 * Finishes map setup once the style loads. It registers two marker images and builds a
 * SymbolManager with the click and drag handlers. It then adds an empty GeoJSON source with a
 * half-transparent fill layer placed beneath the symbols. In edit mode, each saved polygon point
 * is passed to onMapClicked and the camera fits all the points. Otherwise the camera returns to
 * the last saved position and next() runs after 200 ms. CameraIdleListener is attached last.
 */
package com.garterel.android.ui.watcharea

import android.graphics.Color
import android.os.Handler
import androidx.core.content.ContextCompat
import com.garterel.android.R
import com.garterel.android.utils.AnalyticsTracker
import com.garterel.android.utils.MapState
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.utils.BitmapUtils
import org.maplibre.android.utils.ColorUtils
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection

class StyleLoadedListener (private val activity: WatchedAreaActivity) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        activity.apply {
            // 添加地图标记图像
            val bmpDrawable =
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(this, R.drawable.ic_marker_darg_point))!!
            // The ids location and location_selected are the iconImage values that the click and
            // drag handlers switch between.
            style.addImage("location", bmpDrawable)
            val bmpDrawableSelected =
                BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(this, R.drawable.ic_marker_darg_point4x))!!
            style.addImage("location_selected", bmpDrawableSelected)

            // 创建标记
            val mapView = mapView!!
            val map = mapLibreMap
            val mapStyle = mapLibreMap.style!!

            val geoJson = org.maplibre.android.plugins.annotation.GeoJsonOptions()

            // Stored on the activity, where the click and drag handlers reach it to update symbol
            // icons.
            annotationManager = org.maplibre.android.plugins.annotation.SymbolManager(
                mapView, map, mapStyle, null, null, geoJson
            )

            annotationManager?.addClickListener(FeatureClickHandler(this))
            // 设置 DragListener
            annotationManager?.addDragListener(FeatureDragHandler(this))
            // 创建数据源，并将其添加到样式中
            val emptyCollection = FeatureCollection.fromFeatures(arrayOf<Feature>())
            val geoJsonSource = GeoJsonSource("fill-source-id")
            geoJsonSource.setGeoJson(emptyCollection)
            style.addSource(geoJsonSource)
            // Kept on the activity so later code can set new GeoJSON on this source.
            this.geoJsonSource = geoJsonSource

            // 创建和配置图层
            // The source id here must match the id given to the source above.
            val fillLayer = FillLayer("fill-layer-id", "fill-source-id")

            val fillAntialias = PropertyFactory.fillAntialias(true)
            val fillColor = PropertyFactory.fillColor(
                ColorUtils.colorToRgbaString(Color.parseColor("#0999FF"))
            )
            val fillOpacity = PropertyFactory.fillOpacity(0.5f)
            val fillOutlineColor = PropertyFactory.fillOutlineColor(
                ColorUtils.colorToRgbaString(Color.parseColor("#A4C0F1"))
            )
            val fillVisibility = PropertyFactory.visibility("visible")
            val fillTranslateAnchor = PropertyFactory.fillTranslateAnchor(
                "map"
            )

            fillLayer.setProperties(
                fillAntialias, fillColor, fillOpacity, fillOutlineColor, fillVisibility, fillTranslateAnchor
            )

            // Adding the fill below the symbol layer keeps the markers drawn above the shaded
            // area. If the manager has no layer id, the fill layer is never added.
            annotationManager?.let { manager ->
                manager.layerId?.let { targetLayerID ->
                    style.addLayerBelow(fillLayer, targetLayerID)
                }
            }

            if (editMode) {
                AnalyticsTracker.logPageView("edit_watched_area")
                // Nothing is drawn or zoomed when the watched polygon or its point list is null.
                watchPolygon?.polygon?.let { polygons ->
                    // 放大到绘制的区域
                    val latLngBoundsBuilder = LatLngBounds.Builder()
                    for (polygon in polygons) {
                        val latLng = LatLng(polygon.lat, polygon.lon)
                        latLngBoundsBuilder.include(latLng)
                        // Each saved point is passed to onMapClicked in stored order.
                        onMapClicked(LatLng(polygon.lat, polygon.lon))
                    }
                    val latLngBounds = latLngBoundsBuilder.build()
                    // 100 is the padding kept around the fitted bounds.
                    mapLibreMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100))
                }
            } else {
                AnalyticsTracker.logPageView("add_watched_area")
                // 设置地图中心点和缩放级别
                val latLang = MapState.getLastLatLng()
                val zoom = MapState.getLastZoom()
                val cameraPosition = CameraPosition(latLang, zoom, -1.0, -1.0, null)
                mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

                // Handler() binds to the looper of the thread running this callback.
                Handler().postDelayed({
                    next()
                }, 200)
            }

            // Registered after the first camera move is requested, so the padded bounds are
            // recomputed each time the camera settles.
            mapLibreMap.addOnCameraIdleListener(CameraIdleListener(this))
        }
    }

}
