/*
 * Builds MapLibre marker icons for sold, for-sale and de-listed listings, and either updates an
 * existing marker or adds a new one. Each update method picks a layout from four inputs: whether a
 * marker was passed without forceShow (the selected style), whether NotInterestedStore lists the
 * id, whether viewedMarkerIds holds it, and whether agentMapZoom is 1 (labelled pin) or not (dot).
 * It then inflates that layout, sets the label, and renders the view to a bitmap. The lateinit
 * context, mapLibreMap and viewedMarkerIds must be assigned before any call. Selecting a marker
 * records its id through addViewedMarker, and that in turn changes which layout later redraws
 * choose.
 */
package com.garterel.android.ui.map.agent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.garterel.android.R
import com.garterel.android.model.MapMarkerInfo
import com.garterel.android.ui.account.EstCompletionYearLabelConverter
import com.garterel.android.ui.notinterested.NotInterestedStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import java.math.BigDecimal

/**
 * The three update methods share viewedMarkerIds and the map. Each reads viewedMarkerIds to choose
 * a layout, and a selection writes to it through addViewedMarker.
 */
class AgentExperienceMapHelper {
    /**
     * Used for IconFactory.getInstance and for LayoutInflater.from in every update method.
     */
    lateinit var context: Context
    lateinit var mapLibreMap: MapLibreMap
    lateinit var inflater: LayoutInflater
    /**
     * Ids are ordered from most recent to oldest, as strings from MapMarkerInfo.ids.toString(). A
     * layout is chosen by a plain contains check on this list.
     */
    lateinit var viewedMarkerIds: ArrayList<String>

    /**
     * Returns the marker it was given, after changing its icon, or else the marker newly added to
     * the map. The update path renders on the caller's dispatcher, while the create path renders
     * on Dispatchers.IO.
     */
    suspend fun updateSoldMarker(
        mapMarkerInfo: MapMarkerInfo, marker: Marker? = null, forceShow: Boolean = false
    ): Marker {
        val iconFactory = IconFactory.getInstance(context)
        // This one string is the key for NotInterestedStore and for viewedMarkerIds.
        val ids = mapMarkerInfo.ids.toString()

        // Example: with no marker, an id that is viewed but not in the not-interested store, and
        // zoom 1, the result is map_marker_sold_viewed; with zoom 2 it is
        // map_marker_agnet_purple_dot. With a marker passed and forceShow false, the result is
        // always a selected layout.
        val layoutId: Int =  if (!forceShow && marker != null) {
            //已添加到地图上且不是 forceShow：使用选中样式，并记为看过
            val selectedLayoutId = if (NotInterestedStore.isNotInterested(ids)) {
                R.layout.map_marker_de_listed_not_interested_selected
            } else {
                R.layout.map_marker_sold_selected
            }
            // The id is marked viewed while it is shown as selected, so the next redraw without a
            // marker, or with forceShow, picks a viewed layout.
            addViewedMarker(mapMarkerInfo.ids.toString())
            selectedLayoutId
        } else {
            if (NotInterestedStore.isNotInterested(ids)) {
                // Only the exact value 1 gives the labelled layout; any other zoom value falls
                // through to a dot.
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_not_interested
                } else {
                    R.layout.map_marker_agnet_grey_dot
                }
            } else if (viewedMarkerIds.contains(ids)) {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_sold_viewed
                } else {
                    R.layout.map_marker_agnet_purple_dot
                }
            } else {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_sold
                } else {
                    R.layout.map_marker_agnet_dark_purple_dot
                }
            }
        }
        // This local inflater shadows the inflater field.
        val inflater = LayoutInflater.from(context)
        // The view is inflated with no parent. It therefore has no size until it is measured and
        // laid out by hand below.
        val customView = inflater.inflate(layoutId, null) // 你的自定义布局文件

        val tvPriceTop = customView.findViewById<TextView>(R.id.tv_number)
        // findViewById returns null when the layout has no tv_number view, and the ?. then skips
        // setting the text.
        tvPriceTop?.text = mapMarkerInfo.label.toString()

        return if (marker != null) {// 更新
            //如果被不感兴趣过滤了
            val markerBitmap: Bitmap = if (NotInterestedStore.isNotInterested(ids)) {
                // 手动测量和布局，确保 View 能绘制
                if (customView.measuredWidth <= 0 || customView.measuredHeight <= 0) {
                    // UNSPECIFIED with size 0 lets the view take its content size. The same spec
                    // is passed for the height as well.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    customView.measure(widthSpec, widthSpec)
                    customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)
                }
                customView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                //将自定义布局转换为 Bitmap
                Bitmap.createBitmap(
                    customView.measuredWidth,
                    customView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also {
                    val canvas = Canvas(it)
                    customView.draw(canvas)
                }
            } else {
                // 手动测量和布局，确保 View 能绘制
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                customView.measure(widthSpec, widthSpec)
                // The view is laid out at double its measured height. Its drawing cache therefore
                // comes out twice as tall as the content, with the content in the upper half. The
                // not-interested style does not do this.
                customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight * 2)
                // drawingCache returns the view's own cached bitmap rather than a new one created
                // here.
                customView.buildDrawingCache()
                customView.drawingCache
            }
            // The icon is replaced on the existing marker object, and updateMarker makes the map
            // redraw it.
            marker.setIcon(iconFactory.fromBitmap(markerBitmap))
            mapLibreMap.updateMarker(marker)
            marker
        } else {//创建
            // The bitmap and the MarkerOptions are built on the IO dispatcher. addMarker then runs
            // back on the caller's dispatcher.
            val priceMarkerOptions = withContext(Dispatchers.IO) {
                //如果被不感兴趣过滤了
                val markerBitmap: Bitmap = if (NotInterestedStore.isNotInterested(ids)) {
                    // 手动测量和布局，确保 View 能绘制
                    if (customView.measuredWidth <= 0 || customView.measuredHeight <= 0) {
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        customView.measure(widthSpec, widthSpec)
                        customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)
                    }
                    customView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    //将自定义布局转换为 Bitmap
                    Bitmap.createBitmap(
                        customView.measuredWidth,
                        customView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    ).also {
                        val canvas = Canvas(it)
                        customView.draw(canvas)
                    }
                } else {
                    // 手动测量和布局，确保 View 能绘制
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    customView.measure(widthSpec, widthSpec)
                    customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight * 2)
                    customView.buildDrawingCache()
                    customView.drawingCache
                }
                MarkerOptions().position(
                    LatLng(
                        mapMarkerInfo.location.lat.toDouble(),
                        mapMarkerInfo.location.lon.toDouble()
                    )
                ).apply {
                    this.icon(iconFactory.fromBitmap(markerBitmap))
                }
            }
            // Returns the Marker that the map creates from these options.
            mapLibreMap.addMarker(priceMarkerOptions)
        }
    }


    /**
     * Uses the same layout choice as updateSoldMarker, but with blue layouts. Unlike the sold and
     * de-listed versions, it renders the bitmap on IO for both paths and applies an icon update on
     * the Main dispatcher.
     */
    suspend fun updateSaleMarker(mapMarkerInfo: MapMarkerInfo, marker: Marker? = null, forceShow: Boolean = false): Marker {
        val iconFactory = IconFactory.getInstance(context)
        val ids = mapMarkerInfo.ids.toString()

        val layoutId: Int =  if (!forceShow && marker != null) {
            //已添加到地图上且不是 forceShow：使用选中样式，并记为看过
            val selectedLayoutId = if (NotInterestedStore.isNotInterested(ids)) {
                R.layout.map_marker_de_listed_not_interested_selected
            } else {
                R.layout.map_marker_blue_selected
            }
            addViewedMarker(mapMarkerInfo.ids.toString())
            selectedLayoutId
        } else {
            if (NotInterestedStore.isNotInterested(ids)) { //如果被不感兴趣过滤了
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_not_interested
                } else {
                    R.layout.map_marker_agnet_grey_dot
                }
            } else if (viewedMarkerIds.contains(ids)) {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_blue_viewed
                } else {
                    R.layout.map_marker_agnet_blue_dot
                }
            } else {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_blue
                } else {
                    R.layout.map_marker_agnet_dark_blue_dot
                }
            }
        }

        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(layoutId, null) // 你的自定义布局文件

        val tvPriceTop = customView.findViewById<TextView>(R.id.tv_number)
        tvPriceTop?.text = mapMarkerInfo.label.toString()

        // 加载本地 bitmap，作为 Marker Icon
        val markerBitmap = withContext(Dispatchers.IO) {
            //如果被不感兴趣过滤了
            val bitmap: Bitmap = if (NotInterestedStore.isNotInterested(ids)) {
                // 手动测量和布局，确保 View 能绘制
                if (customView.measuredWidth <= 0 || customView.measuredHeight <= 0) {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    customView.measure(widthSpec, widthSpec)
                    customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)
                }
                customView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                //将自定义布局转换为 Bitmap
                Bitmap.createBitmap(
                    customView.measuredWidth,
                    customView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also {
                    val canvas = Canvas(it)
                    customView.draw(canvas)
                }
            } else {
                // 手动测量和布局，确保 View 能绘制
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                customView.measure(widthSpec, widthSpec)
                customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight * 2)
                customView.buildDrawingCache()
                customView.drawingCache
            }
            bitmap
        }
        //刷新

        return if (marker != null) {// 更新
            // setIcon and updateMarker run on Main, whichever dispatcher the caller is on.
            withContext(Dispatchers.Main) {
                marker.setIcon(iconFactory.fromBitmap(markerBitmap))
                mapLibreMap.updateMarker(marker)
            }
            marker
        } else {//创建
            // Only the MarkerOptions are built on IO here. addMarker runs after returning to the
            // caller's dispatcher.
            val priceMarkerOptions = withContext(Dispatchers.IO) {
                MarkerOptions().position(
                    LatLng(
                        mapMarkerInfo.location.lat.toDouble(),
                        mapMarkerInfo.location.lon.toDouble()
                    )
                ).apply {
                    this.icon(iconFactory.fromBitmap(markerBitmap))
                }
            }
            mapLibreMap.addMarker(priceMarkerOptions)
        }
    }

    /**
     * Moves id to the front of viewedMarkerIds, or inserts it there, and persists the list. An
     * empty id is ignored.
     */
    fun addViewedMarker(id: String) {
        if (TextUtils.isEmpty(id)) return
        if (viewedMarkerIds.size >= 200 && !viewedMarkerIds.contains(id)) {//防止搞出很多看过就没看了
            // Drops the oldest entry before inserting a new id. An id already stored skips this,
            // so the removal below and the insert keep the list at its size.
            viewedMarkerIds.removeAt(199)
        }
        // Removing before inserting keeps each id only once. Example: with [b, a, c], passing a
        // gives [a, b, c] at the same size. With a full list of 200 and a new id x, index 199 is
        // dropped first, so x ends at index 0 and the size stays 200.
        viewedMarkerIds.remove(id)
        viewedMarkerIds.add(0, id)
        // The whole list is serialised with Gson on each call and passed to
        // EstCompletionYearLabelConverter.saveString under the viewed_marker_list names.
        EstCompletionYearLabelConverter.saveString("viewed_marker_list", "key", "viewed_marker_list", Gson().toJson(viewedMarkerIds))
    }

    /**
     * Uses the same threading as updateSoldMarker: the update path renders on the caller's
     * dispatcher, and the create path renders on IO. Only the layouts differ, using the de-listed
     * and grey styles.
     */
    suspend fun updateDeListedMarker(mapMarkerInfo: MapMarkerInfo, marker: Marker? = null, forceShow: Boolean = false): Marker {
        val iconFactory = IconFactory.getInstance(context)
        val ids = mapMarkerInfo.ids.toString()

        val layoutId: Int =  if (!forceShow && marker != null) {
            //已添加到地图上且不是 forceShow：使用选中样式，并记为看过
            val selectedLayoutId = if (NotInterestedStore.isNotInterested(ids)) {
                R.layout.map_marker_de_listed_not_interested_selected
            } else {
                R.layout.map_marker_de_listed_selected
            }
            addViewedMarker(mapMarkerInfo.ids.toString())
            selectedLayoutId
        } else {
            if (NotInterestedStore.isNotInterested(ids)) { //如果被不感兴趣过滤了
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_not_interested
                } else {
                    R.layout.map_marker_agnet_grey_dot
                }
            } else if (viewedMarkerIds.contains(ids)) {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_de_listed_viewed
                } else {
                    R.layout.map_marker_agnet_light_grey_dot
                }
            } else {
                if (mapMarkerInfo.agentMapZoom == 1) {
                    R.layout.map_marker_de_listed
                } else {
                    // At zooms other than 1, an unviewed de-listed marker uses the same grey dot
                    // as a not-interested one, so the two look alike there.
                    R.layout.map_marker_agnet_grey_dot
                }
            }
        }

        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(layoutId, null) // 你的自定义布局文件

        val tvPriceTop = customView.findViewById<TextView>(R.id.tv_number)
        tvPriceTop?.text = mapMarkerInfo.label.toString()

        // The update path renders the bitmap and updates the marker directly on the caller's
        // dispatcher.
        return if (marker != null) {// 更新
            //如果被不感兴趣过滤了
            val markerBitmap: Bitmap = if (NotInterestedStore.isNotInterested(ids)) {
                // 手动测量和布局，确保 View 能绘制
                if (customView.measuredWidth <= 0 || customView.measuredHeight <= 0) {
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    customView.measure(widthSpec, widthSpec)
                    customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)
                }
                customView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                //将自定义布局转换为 Bitmap
                Bitmap.createBitmap(
                    customView.measuredWidth,
                    customView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                ).also {
                    val canvas = Canvas(it)
                    customView.draw(canvas)
                }
            } else {
                // 手动测量和布局，确保 View 能绘制
                val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                customView.measure(widthSpec, widthSpec)
                customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight * 2)
                customView.buildDrawingCache()
                customView.drawingCache
            }
            marker.setIcon(iconFactory.fromBitmap(markerBitmap))
            mapLibreMap.updateMarker(marker)
            marker
        } else {//创建
            val priceMarkerOptions = withContext(Dispatchers.IO) {
                //如果被不感兴趣过滤了
                val markerBitmap: Bitmap = if (NotInterestedStore.isNotInterested(ids)) {
                    // 手动测量和布局，确保 View 能绘制
                    if (customView.measuredWidth <= 0 || customView.measuredHeight <= 0) {
                        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        customView.measure(widthSpec, widthSpec)
                        customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight)
                    }
                    customView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    //将自定义布局转换为 Bitmap
                    Bitmap.createBitmap(
                        customView.measuredWidth,
                        customView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    ).also {
                        val canvas = Canvas(it)
                        customView.draw(canvas)
                    }
                } else {
                    // 手动测量和布局，确保 View 能绘制
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    customView.measure(widthSpec, widthSpec)
                    customView.layout(0, 0, customView.measuredWidth, customView.measuredHeight * 2)
                    customView.buildDrawingCache()
                    customView.drawingCache
                }
                MarkerOptions().position(
                    LatLng(
                        mapMarkerInfo.location.lat.toDouble(),
                        mapMarkerInfo.location.lon.toDouble()
                    )
                ).apply {
                    this.icon(iconFactory.fromBitmap(markerBitmap))
                }
            }
            mapLibreMap.addMarker(priceMarkerOptions)
        }
    }

        /**
         * Rounds the camera zoom of the map passed in, not the mapLibreMap field, to one decimal
         * place using half-up rounding. Examples: 14.25 gives 14.3, and 14.24 gives 14.2. The
         * parameter is named MapLibreMap, so inside the body that name refers to the argument.
         */
        fun getRoundedZoom(MapLibreMap: MapLibreMap): Double {
            return BigDecimal(MapLibreMap.cameraPosition.zoom)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        }
}
